/*
 * Marks String parameters that take report types; only STATS exists.
 */
package com.chat.base.logreport

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class ReportType {
    companion object {
        const val STATS = "stats"
    }
}
