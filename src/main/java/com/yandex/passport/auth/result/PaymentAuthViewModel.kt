/*
 * Drives the auth SDK consent flow as a state machine. A BaseState is processed on a background
 * task, and each state may return its successor; the loop stops at the first state that returns
 * null. Screen updates go out as PresenterAction values on actions, and screens to open go out as
 * ActivityRoute values on activityRequests. Results come back through onActivityResult, which
 * picks the next state and restarts processing. The current state is saved under KEY_STATE and
 * restored in init, so processing resumes after recreation.
 */
package com.yandex.passport.auth.result

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.api.PassportUid
import com.yandex.passport.internal.AccountResult
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.Logger
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.Uid
import com.yandex.passport.account.refresh.AccountStorage
import com.yandex.passport.account.refresh.AccountStore
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.async.Task
import com.yandex.passport.internal.di.AccountActions
import com.yandex.passport.internal.network.backend.AuthApi
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.network.backend.PassportUrlBuilder
import com.yandex.passport.internal.model.ConsentInfo
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.autologin.ui.ActivityRoute
import com.yandex.passport.autologin.ui.AuthViewModel
import com.yandex.passport.internal.ui.theme.MainThreadLiveData
import com.yandex.passport.internal.ui.theme.MutableLiveData2
import com.yandex.passport.webcase.FinishWebCase
import com.yandex.passport.internal.ui.util.Preconditions2
import com.yandex.passport.internal.ui.router.RouterActivity
import com.yandex.passport.internal.ui.webview.WebViewActivity

open class PaymentAuthViewModel(
    @JvmField var router: EventReporter,
    val accountRepository: AccountStorage,
    @JvmField val storage: AccountStore,
    val urlProvider: EnvironmentUrls,
    val application: Application,
    @JvmField val authContext: AuthSdkProperties,
    val resources: AccountActions,
    savedInstanceState: Bundle?,
) : AuthViewModel() {

    @JvmField
    val actions: MainThreadLiveData<PresenterAction> = MainThreadLiveData.createWithValue(ShowAccountAction(null))
    @JvmField
    val activityRequests = MutableLiveData2<ActivityRoute>()

    val errorMapper = DomikErrors()

    /**
     * Assigned in init before processing starts. onActivityResult casts it to the state it expects
     * for each request code.
     */
    lateinit var state: BaseState

    init {
        // A fresh start begins from the preselected uid and reports the start. A restore reuses
        // the saved state and does not report again.
        if (savedInstanceState == null) {
            state = AccountPicker(authContext.selectedUid)
            router.reportStart(authContext)
        } else {
            // Restores the state that saveState wrote under KEY_STATE.
            state = Preconditions2.checkNotNull(savedInstanceState.getParcelable(KEY_STATE))
        }
        startProcessing();
    }

    // Advances through states until one has no automatic successor
    private fun processState() {
        while (true) {
            // The account chooser is refreshed before every step, so the view follows the account
            // of each intermediate state.
            actions.postValue(ShowAccountAction(state.masterAccount))
            // process receives this view model so it can post actions or routes. A null result
            // ends the loop and leaves that state in place to wait for user input or an activity
            // result, as WaitingPaymentAuthState does.
            val newState: BaseState = state.process(this) ?: return
            state = newState
        }
    }

    /**
     * Handles the two routes this model starts; any other request code is only logged.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SELECT_ACCOUNT) {
            // A successful pick restarts the flow from the chosen account's uid.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = AccountResult.fromBundle(data.getExtras())
                state = AccountPicker(result.uid)
                startProcessing()
            } else {
                // A cancelled picker assumes the state is ScopeResult, as set by
                // showAccountPicker. When it has an account and autoLogin is false, the flow goes
                // back to that account; otherwise the view resets to loading.
                val resultState = state as ScopeResult
                if (resultState.account != null && !resultState.autoLogin) {
                    state = AccountPicker(resultState.account!!)
                    startProcessing()
                    Logger.logInfo("Change account cancelled");
                } else {
                    actions.setValue(ResetAction())
                    router.onReset();
                }
            }
        } else if (requestCode == REQUEST_PAYMENT) {
            // Assumes the state is WaitingPaymentAuthState. RESULT_OK moves to SdkResult with the
            // stored consent info; any other code falls back to UidResult for the same account.
            val paymentState = state as WaitingPaymentAuthState;
            if(resultCode == Activity.RESULT_OK) {
                router.onAccept();
                state = SdkResult(paymentState.permissionsResult, paymentState.masterAccount);
            } else {
                state = UidResult(paymentState.masterAccount);
            }
            startProcessing();
        } else {
            Logger.logException(IllegalStateException("Unknown request or illegal state"));
        }
    }

    /**
     * init reads the state back from this bundle under the same key.
     */
    override fun saveState(outState: Bundle) {
        outState.putParcelable(KEY_STATE, state);
    }

    fun getAuthUrls(): AuthApi {
        // Both URL getters use the primary environment of the login filter, so auth and client
        // URLs target the same environment.
        return urlProvider.getClient(authContext.loginProperties.filter.primaryEnvironment)
    }

    fun getClientUrls(): PassportUrlBuilder {
        return urlProvider.getUrlBuilder(authContext.loginProperties.filter.primaryEnvironment)
    }

    fun getActivityRequests(): MutableLiveData2<ActivityRoute> {
        return activityRequests;
    }

    fun getActions(): MainThreadLiveData<PresenterAction> {
        return actions;
    }

    fun onContinue() {
        // Only AccountChoice advances, to SdkResult; the continue event is reported in every
        // state.
        val s = state
        if(s is AccountChoice) {
            state = SdkResult(s.account, s.uid);
            startProcessing();
        }
        router.onContinue(authContext.clientId)
    }

    fun onCancel() {
        // The state is left unchanged; only the view is reset and the cancel is reported.
        actions.setValue(ResetAction())
        router.onCancel(authContext.clientId)
    }

    fun startProcessing() {
        // Runs processState through Task.runAsync and hands the task to addIndexedCanceller under
        // ACTION_PROCESS.
        addIndexedCanceller(ACTION_PROCESS, Task.runAsync { processState() });
    }

    fun showAccountPicker(withAccountSelection: Boolean) {
        // With selection enabled, both kinds of preselected account and the login hint are
        // cleared. Otherwise the login properties pass through unchanged.
        val loginProperties: LoginProperties = if (withAccountSelection) {
            LoginProperties.LoginPropertiesBuilder(authContext.loginProperties)
                .selectAccount(null as PassportUid?)
                .setLoginHint(null)
                .selectAccount(null as String?)
                .build()
        } else {
            authContext.loginProperties
        }
        // The intent is built later from the observer's context, not here.
        val route = ActivityRoute(
            { RouterActivity.createIntentWithAccount(it, loginProperties) },
            REQUEST_SELECT_ACCOUNT
        )
        activityRequests.postValue(route)
        val s = state;
        // From AccountChoice the state becomes ScopeResult for its uid, which the cancel branch of
        // onActivityResult relies on.
        if(s is AccountChoice) {
            state = ScopeResult(s.uid.uid);
        }
    }

    /**
     * Like showAccountPicker, but it preselects uid and marks the login as coming from the auth
     * SDK. It does not change the state.
     */
    fun selectAccount2(uid: Uid) {
        val route = ActivityRoute(
            { createSelectAccountIntent(uid, it) },
            REQUEST_SELECT_ACCOUNT
        )
        activityRequests.postValue(route)
    }

    private fun createSelectAccountIntent(uid: Uid, context: Context): Intent {
        return RouterActivity.createIntentWithAccount(
            context,
            LoginProperties.LoginPropertiesBuilder(authContext.loginProperties)
                .selectAccount(uid)
                .setFromAuthSdk()
                .build()
        )
    }

    /**
     * The result returns to onActivityResult under REQUEST_PAYMENT, where the state must then be
     * WaitingPaymentAuthState.
     */
    fun startPayment(paymentAuthUrl: String) {
        val activityRoute =
            ActivityRoute(
                { context -> createPaymentIntent(paymentAuthUrl, context) },
                REQUEST_PAYMENT
            );
        activityRequests.postValue(activityRoute)
    }

    private fun createPaymentIntent(url: String, context: Context): Intent {
        // Opens the payment URL in payment-auth web view mode, using the environment and theme of
        // the current login properties.
        return WebViewActivity.createIntent(
            authContext.loginProperties.filter.primaryEnvironment,
            context,
            authContext.loginProperties.theme,
            WebViewActivity.WebViewMode.PAYMENT_AUTH,
            FinishWebCase.createBundle(url)
        )
    }

    fun onAuthError(e: Exception, account: MasterAccount) {
        // The mapped error is posted both to the shared error stream and as a ShowErrorAction for
        // the account, then reported.
        val error = errorMapper.mapError(e)
        authResult.postValue(error)
        actions.postValue(ShowErrorAction(error, account))
        router.reportError(e)
    }

    fun onPermissionsGranted(permissions: ConsentInfo, account: MasterAccount) {
        // Posts the consent screen for the account, then reports the client id.
        actions.postValue(ShowPermissionsAction(permissions, account))
        router.reportPermissions(authContext.clientId)
    }

    fun onTokenReceived(result: ConsentResult) {
        // The result's uid must belong to a stored account; otherwise this throws before anything
        // is reported or posted.
        val  account = accountRepository.retrieveAccounts().findByUid(result.uid)
            ?: throw java.lang.IllegalStateException("Token result received, but no account for given uid!");
        router.reportAuthResult(account.uid.value, true, false)
        actions.postValue(ShowTokenAction(result))
    }

    /**
     * Commands posted on actions and run against the view; each one calls a single view method.
     */
    interface PresenterAction {
        fun execute(view: AuthSdkView);
    }

    class ShowAccountAction(val account: MasterAccount?) : PresenterAction {
        override fun execute(view: AuthSdkView) {
            view.showAccountChooser(account);
        }
    }

    /**
     * Private, so only this class posts a reset, which shows the loading screen.
     */
    private class ResetAction : PresenterAction {
        override fun execute(view: AuthSdkView) {
            view.showLoading()
        }
    }

    class ShowPermissionsAction(val permissions: ConsentInfo, val account: MasterAccount) : PresenterAction {
        override fun execute(view: AuthSdkView) {
            view.showScopes(permissions, account);
        }
    }

    class ShowErrorAction(val error: Action, val account: MasterAccount) : PresenterAction {
        override fun execute(view: AuthSdkView) {
            view.showError(error, account);
        }
    }

    class ShowTokenAction(val tokenResult: ConsentResult) : PresenterAction {
        override fun execute(view: AuthSdkView) {
            view.showState(tokenResult);
        }
    }

    companion object {
        /**
         * Request codes tell onActivityResult which screen answered. KEY_STATE is the bundle key
         * shared by saveState and init.
         */
        const val REQUEST_SELECT_ACCOUNT = 400;
        const val REQUEST_PAYMENT = 401;

        const val ACTION_PROCESS = 1

        const val KEY_STATE = "state";
    }
}
