package com.chat.base.logreport

object LogReport :ILogReport {
    val afLog: AFLog = AFLog

    override fun reportWithParams(
            @ReportType reportType: String, action: String, title: String, params: Map<String, Any?>
    ) {
        afLog.reportWithParams(reportType, action, title, params);
    }

    override fun reportWithNote(@ReportType reportType: String, action: String, title: String, note: String) {
        afLog.reportWithNote(reportType, action, title, note);
    }

    /**
     * indicate that report for action by app
     * with params
     */
    fun reportActionParams(action: String, params: Map<String, Any?>) {
        afLog.logWithParams(action, params);
    }

    /** The same as reportActionParams. */
    fun report(action: String, params: Map<String, Any?>) {
        reportActionParams(action, params)
    }

    /**
     * indicate that report for action by app
     * with message
     */
    fun reportActionNote(action: String, note: String) {
        afLog.logSimple(action, note);
    }

    override fun reportByType(@ReportType reportType: String, action: String, params: Map<String, Any?>) {
        afLog.reportByType(reportType, action, params)
    }
}
