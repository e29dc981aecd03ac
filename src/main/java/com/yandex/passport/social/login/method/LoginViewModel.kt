/*
 * Provides a shared base for social-login view models that report outcomes through live data:
 * login results, a finish signal, activity-launch requests and a busy flag. Subclasses override
 * initialize, handleError, showActivity and handleActivityResult. The base converts errors with
 * DomikErrors and posts them to authResult, and it runs initialize only on a fresh start.
 */
package com.yandex.passport.social.login.method

import android.content.Intent
import android.os.Bundle
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.analytics.SocialEventReporter
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.autologin.ui.ActivityRoute
import com.yandex.passport.autologin.ui.AuthViewModel
import com.yandex.passport.internal.ui.theme.MainThreadLiveData
import com.yandex.passport.internal.ui.theme.MutableLiveData2

/**
 * Base view model for social login:
 * * posts results in [resultLiveData]
 * * handles exceptions via [DomikErrors]
 */
abstract class LoginViewModel(
    @JvmField protected val loginProperties: LoginProperties,
    @JvmField protected val configuration: SocialConfiguration,
    @JvmField protected val socialReporter: SocialEventReporter,
    savedInstanceState: Bundle?,
    @JvmField protected val autoLogin: Boolean
) : AuthViewModel() {

    /**
     * Subclasses post the logged-in MasterAccount here as the login result.
     */
    val resultLiveData = MainThreadLiveData.create<MasterAccount>()

    /**
     * notifyFinish posts true here, and this class never posts false.
     */
    val finishLiveData = MainThreadLiveData.create<Boolean>()

    /**
     * Carries each ActivityRoute passed to showActivity to its observers.
     */
    val showActivityLiveData = MutableLiveData2<ActivityRoute>()
    val busyLiveData = MutableLiveData2<Boolean>()
    protected val loginHelper = DomikErrors()

    init {
        // A non-null savedInstanceState skips initialize, so it runs once on a fresh start and is
        // not repeated after state is restored.
        if (savedInstanceState == null) {
            initialize()
        }
    }

    open fun initialize() {
        // do nothing
    }

    /**
     * Converts the throwable to an error code through loginHelper and posts it to authResult; an
     * override that does not call super skips this.
     */
    open fun handleError(throwable: Throwable) {
        authResult.postValue(loginHelper.exceptionToErrorCode(throwable))
    }

    open fun notifyFinish() {
        finishLiveData.postValue(true)
    }

    open fun showActivity(showActivityInfo: ActivityRoute) {
        showActivityLiveData.postValue(showActivityInfo)
    }

    /**
     * Handles the result of a started activity.
     *
     * @param requestCode request code
     * @param resultCode result status code
     * @param data result data
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // do nothing by default
    }

    /**
     * Request codes 100 through 107 for subclasses, to match against the requestCode given to
     * handleActivityResult.
     */
    companion object {
        const val requestCode100 = 100
        const val requestCode101 = 101
        const val requestCode102 = 102
        const val requestCode103 = 103
        const val requestCode104 = 104
        const val requestCode105 = 105
        const val requestCode106 = 106
        const val requestCode107 = 107
    }
}
