/*
 * Main-thread step of MailAppChooserViewModel: hands the mail apps found to its callback.
 */
package com.yandex.passport.authflow

import com.yandex.passport.a.t.i.password.click.OpenWithItem

internal class DeliverMailAppsTask(
    private val viewModel: MailAppChooserViewModel,
    private val mailApps: List<OpenWithItem>
) : Runnable {

    override fun run() {
        viewModel.onSuccessMainThread(mailApps)
    }
}
