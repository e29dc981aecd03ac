/*
 * Loads the accounts allowed by the login properties, publishes which account is preselected, and
 * chooses the activity that starts sign-in. loadAccounts starts the list interaction. Its
 * callback, onAccountsLoaded, resolves a selected account from the snapshot and posts a
 * SelectionState to accountsLiveData. createLoginIntent is separate from that path and takes the
 * selected account and list as arguments, usually the values that were posted. The branch order in
 * its when block decides which flag wins when several are true.
 */
package com.yandex.passport.internal.ui.domik.selector2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.account.refresh.AccountStorage
import com.yandex.passport.authflow.AccountsListViewModel
import com.yandex.passport.delivery.AuthProperties
import com.yandex.passport.autologin.ui.AuthViewModel
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.social.gimap.MailGIMAPActivity
import com.yandex.passport.internal.ui.theme.MutableLiveData2
import com.yandex.passport.internal.ui.tv.AuthInWebViewActivity

class AccountChooserViewModel(
    private val accountsRetriever: AccountStorage,
) : AuthViewModel() {
    /**
     * selectedAccount is null when the properties name no account or the snapshot has no match.
     * masterAccounts holds the valid accounts passed to the callback.
     */
    class SelectionState(
        val selectedAccount: MasterAccount?,
        val masterAccounts: List<MasterAccount>
    )

    /**
     * Written with postValue, so a load that finishes on a background thread can still publish
     * here.
     */
    val accountsLiveData = MutableLiveData2<SelectionState>()

    private val accountsLoader = addInteraction(
        AccountsListViewModel(
            accountsRetriever,
            AccountsListViewModel.AccountsListCallback(::onAccountsLoaded)
        )
    )

    fun loadAccounts(loginProperties: LoginProperties) {
        accountsLoader.load(loginProperties)
    }
    private fun onAccountsLoaded(
        snapshot: AccountsSnapshot,
        validAccounts: List<MasterAccount>,
        loginProperties: LoginProperties
    ) {
        // The selected account is searched for in the full snapshot, while the list holds only
        // validAccounts, so the selected account may be missing from the list.
        accountsLiveData.postValue(SelectionState(findSelectedAccount(snapshot, loginProperties), validAccounts))
    }

    private fun findSelectedAccount(
        snapshot: AccountsSnapshot,
        loginProperties: LoginProperties
    ): MasterAccount? {
        val selectedUid = loginProperties.selectedUid
        val selectedAccountName = loginProperties.selectedAccountName
        val loginHint = loginProperties.loginHint
        // The first non-null field decides the lookup. With both selectedUid 42 and a
        // selectedAccountName set, only the uid is searched, and a miss yields null rather than
        // falling back to the name.
        return when {
            selectedUid != null -> snapshot.findByUid(selectedUid)
            selectedAccountName != null -> snapshot.findByName(selectedAccountName)
            loginHint != null -> snapshot.findByName(loginHint)
            else -> null
        }
    }

    fun createLoginIntent(
        context: Context,
        selectedAccount: MasterAccount?,
        masterAccounts: List<MasterAccount>,
        loginProperties: LoginProperties
    ): Intent {
        val additionOnlyRequired = loginProperties.isAdditionOnlyRequired
        val registrationOnlyRequired = loginProperties.isRegistrationOnlyRequired
        // A selectedUid counts as relogin only if the account was actually found. A
        // selectedAccountName counts even if the lookup failed, and loginHint counts only when
        // non-empty.
        val isRelogin = (loginProperties.selectedUid != null && selectedAccount != null)
                || loginProperties.selectedAccountName != null
                || !TextUtils.isEmpty(loginProperties.loginHint)
        val isEmailOrTrack = loginProperties.socialConfiguration == PassportSocialConfiguration.MAILISH_OTHER
                || (selectedAccount != null && "other" == selectedAccount.socialProviderCode)
        // The phone-binding and social-registration checks look only at whether a uid is present.
        val isPhoneConfirmationRequired = loginProperties.bindPhoneProperties?.uid != null
        val isSocialMailCode = loginProperties.socialRegistrationProperties.uid != null
        val isSocial = loginProperties.socialConfiguration != null
        val isSbp = loginProperties.isSberbankTrackIdRequired
        val isNeedBackButton = loginProperties.visualProperties.isBackButtonHidden
        // Only an addition-only request on a device with the leanback feature takes the web login
        // path, and that path never shows a skip button.
        val isTv = additionOnlyRequired && context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        // TV web login, GIMAP mail login, the full Domik flow, or the account selector when accounts exist
        return when {
            isTv -> {
                val authProperties = AuthProperties.Builder()
                    .setTheme(loginProperties.theme)
                    .setEnvironment(loginProperties.filter.primaryEnvironment)
                    .setShowSkipButton(false)
                    .build()
                AuthInWebViewActivity.createIntent(context, authProperties)
            }

            // Checked before the Domik case, so a relogin to an account whose social provider code
            // is "other" opens the mail activity, not Domik.
            isEmailOrTrack -> {
                MailGIMAPActivity.createIntent(context, loginProperties, selectedAccount)
            }

            // Any one of these flags forces the full Domik flow, even when saved accounts exist.
            // isNeedBackButton is true when the back button is hidden.
            isRelogin || isPhoneConfirmationRequired || additionOnlyRequired
                    || registrationOnlyRequired || isSocial || isSocialMailCode || isNeedBackButton || isSbp -> {
                DomikActivity.createIntent(
                    context, loginProperties, masterAccounts, selectedAccount, isRelogin, true
                )
            }

            // The account selector is reached only when no flag above applied and at least one
            // valid account was loaded.
            masterAccounts.isNotEmpty() -> {
                AccountSelectorActivity.createIntent(
                    context, loginProperties, masterAccounts
                )
            }

            else -> {
                // With no accounts and no flags, Domik opens as a fresh login, with relogin passed
                // as false.
                DomikActivity.createIntent(
                    context, loginProperties, masterAccounts, selectedAccount, false, true
                )
            }
        }
    }

}
