package com.chat.base.logreport

import com.chat.base.ktx.GlobalFun

interface ILogReport {
      fun reportWithParams(
            @ReportType reportType: String, action: String, title: String, params: Map<String, Any?>
    ) {
        reportWithNote(reportType, action, title,  GlobalFun.toJson2(params))
    }

    fun reportWithNote(@ReportType reportType: String, action: String, title: String, note: String) {
        report(reportType, action, title, note)
    }

    fun reportByType(
            @ReportType reportType: String, action: String, params: Map<String, Any?>
    ) {
        reportWithParams(reportType, action, action, params)
    }

    /** Sends one record; the reporters that send (AFLog) override it. */
    fun report(@ReportType reportType: String, action: String, title: String, note: String) {}

    /** stats report for action, with note */
    fun reportSimple(action: String, note: String) {
        reportStatsNote(action, note)
    }

    /** stats report for action, with params */
    fun reportMap(action: String, params: Map<String, Any?>) {
        reportStatsParams(action, params)
    }

    fun reportWithParamsAsTitle(@ReportType reportType: String, action: String, params: Map<String, Any?>) {
        reportWithParams(reportType, action, action, params)
    }

    /**
     * stats report for action, with params
     * @see reportWithParamsAsTitle
     */
    fun reportStatsParams(action: String, params: Map<String, Any?>) {
        reportByType(ReportType.STATS, action, params)
    }

    /**
     * stats report for action, with note
     * @see reportWithParamsAsTitle
     */
    fun reportStatsNote(action: String, note: String) {
        reportWithNote(ReportType.STATS, action, action, note)
    }
}
