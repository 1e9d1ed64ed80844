package com.chat.base.logreport

import com.chat.base.ktx.GlobalFun

interface ILogReport {
      fun reportWithParams(
            @ReportType reportType: String, action: String, title: String, params: Map<String, Any?>
    ) {
        reportWithNote(reportType, action, title,  GlobalFun.toJson2(params))
    }

    fun reportWithNote(@ReportType reportType: String, action: String, title: String, note: String)

    fun reportByType(
            @ReportType reportType: String, action: String, params: Map<String, Any?>
    )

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
