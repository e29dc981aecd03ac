/*
 * Background step of MailAppChooserViewModel: looks up the installed mail apps.
 */
package com.yandex.passport.authflow

internal class LoadMailAppsTask(private val viewModel: MailAppChooserViewModel) : Runnable {

    override fun run() {
        viewModel.queryMailApps()
    }
}
