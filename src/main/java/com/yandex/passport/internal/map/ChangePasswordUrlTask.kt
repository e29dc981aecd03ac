/*
 * Computes the change-password page for the push payload's account and reports results only
 * through MapViewModel's LiveData. It finds the uid among stored accounts and picks the frontend
 * client for that account's environment. It then builds login properties from the uid, return URL
 * and locale TLD, and asks personProfileHelper for the URL. loadingState is reset to false only on
 * the failure paths.
 */
package com.yandex.passport.internal.map

import com.yandex.passport.delivery.Credentials
import com.yandex.passport.ui.shared.Action

internal class ChangePasswordUrlTask(private val viewModel: MapViewModel) : Runnable {
    override fun run() {
        // get account
        val account = viewModel.accountsRetriever.retrieveAccounts().findByUid(viewModel.pushPayload.uid)
        // A missing account ends the task with the account.not_found action.
        if (account == null) {
            viewModel.authResult.postValue(
                Action(
                    "account.not_found", Exception("Account with uid ${viewModel.pushPayload.uid} not found")
                )
            )
            viewModel.loadingState.postValue(false)
            return
        }
        // load env
        val environment = account.uid.environment
        // The account's own environment selects the client, so the URLs match that account.
        val frontendClient = viewModel.clientChooser.getFrontendClient(environment)

        val locale = viewModel.contextUtils.getLocale()
        // Any exception from building the properties or the URL is converted by taskRunner and
        // posted to authResult.
        try {
            val properties = Credentials.Builder()
                .setUid(account.uid)
                .setReturnUrl(frontendClient.buildPasswordUrl())
                .setTld(frontendClient.getTldForLocale(locale)).build()
            val changePasswordUrl = viewModel.personProfileHelper.getAuthUrlFromProperties(properties)
            viewModel.changePasswordDataLiveData.postValue(
                MapViewModel.ChangePasswordData(
                    changePasswordUrl.toString(),
                    frontendClient.returnUrl,
                    environment
                )
            )
        } catch (ex: Exception) {
            viewModel.authResult.postValue(viewModel.taskRunner.exceptionToErrorCode(ex))
            viewModel.loadingState.postValue(false)
        }
    }
}
