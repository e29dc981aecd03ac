/*
 * Exception handler that reports every exception it gets to the given metrica reporter under one
 * fixed SSO analytics event.
 */
package com.yandex.passport.sso

import com.yandex.metrica.IReporterInternal
import com.yandex.passport.analytics.AnalyticsTrackerEvent

internal class ReporterErrorHandler(private val reporter: IReporterInternal) : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        reporter.reportError(AnalyticsTrackerEvent.PassportErrorEvent.SELF_APPLICATION_TRUSTED_LOAD_APPLICATION_INFO_ERROR.value, e)
    }
}
