/*
 * Backs a screen opened from a push payload. On creation it downloads the payload's map image, if
 * there is one, into bitmapLiveData and starts AccountLoader for the payload's uid.
 * fetchMasterAccount runs ChangePasswordUrlTask in the background, which reads this model's
 * helpers and posts to changePasswordDataLiveData, authResult and loadingState. updateCookie signs
 * in through cookieRequest, whose callbacks post the account to masterAccountLiveData or an error
 * to authResult. Every job it starts is handed to addCanceller, so it is tracked alongside the
 * other pending work.
 */
package com.yandex.passport.internal.map

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.CookieRequest
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.Uid
import com.yandex.passport.account.refresh.AccountStorage
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.async.Task
import com.yandex.passport.authflow.CookieLoginViewModel
import com.yandex.passport.internal.di.AccountActions
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.api.cache.BitmapCache
import com.yandex.passport.a.push.PushAccount
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.autologin.ui.AuthViewModel
import com.yandex.passport.internal.ui.theme.MainThreadLiveData
import com.yandex.passport.internal.ui.theme.MutableLiveData2

class MapViewModel(
    private val imageLoadingClient: BitmapCache,
    val accountsRetriever: AccountStorage,
    internal val personProfileHelper: AccountActions,
    internal val clientChooser: EnvironmentUrls,
    internal val contextUtils: ApiConfig2,
    val pushPayload: PushAccount,
    loginHelper: LoginController,
    private val eventReporter: EventReporter
) : AuthViewModel() {

    @JvmField val bitmapLiveData: MainThreadLiveData<Bitmap> = MainThreadLiveData.create()
    @JvmField val masterAccountSource: MainThreadLiveData<MasterAccount> = MainThreadLiveData.create()
    @JvmField val changePasswordDataLiveData = MutableLiveData2<ChangePasswordData>()
    /**
     * Turns exceptions into error values. It is shared by cookieRequest and by the failure path of
     * ChangePasswordUrlTask.
     */
    internal val taskRunner = DomikErrors()
    @JvmField val masterAccountLiveData = MutableLiveData2<MasterAccount>()

    /**
     * The success callback posts the signed-in account. The failure callback posts the error to
     * authResult and also sends it to eventReporter.
     */
    val cookieRequest: CookieLoginViewModel<Any?> =
        addInteraction(
            CookieLoginViewModel(
                loginHelper,
                taskRunner,
                { _, masterAccount ->
                    loadingState.postValue(false)
                    masterAccountLiveData.postValue(masterAccount)
                },
                { eventError ->
                    authResult.postValue(eventError)
                    eventReporter.reportError(eventError.exception)
                })
        )

    /**
     * Property initializers and init blocks run in declaration order, so the LiveData fields above
     * already exist here. Moving this block higher would post into fields that are not yet set.
     */
    init {
        if (!TextUtils.isEmpty(pushPayload.mapUrl)) {
            // The !! cannot throw, because TextUtils.isEmpty is true for null as well as for an
            // empty string.
            loadMap(pushPayload.mapUrl!!)
        }
        loadAccount(pushPayload.uid)
    }

    private fun loadMap(url: String) {
        // Errors go only to LoadErrorLogger, so a failed download leaves bitmapLiveData without a
        // value.
        val bitmapLoadingCanceler = imageLoadingClient.loadBitmap(url).async().subscribe(
            { bitmapLiveData.postValue(it) },
            LoadErrorLogger
        )
        addCanceller(bitmapLoadingCanceler)
    }

    fun fetchMasterAccount() {
        loadingState.postValue(true)
        // This method only raises loadingState. ChangePasswordUrlTask lowers it again on its
        // failure paths.
        val canceler = Task.runAsync(ChangePasswordUrlTask(this))
        addCanceller(canceler)
    }

    private fun loadAccount(uid: Uid) {
        val changePasswordTaskCanceler = Task.runAsync(AccountLoader(this, uid))

        addCanceller(changePasswordTaskCanceler)
    }

    fun updateCookie(cookie: CookieRequest) {
        loadingState.postValue(true)
        // The outcome arrives only through the two callbacks given to cookieRequest above.
        cookieRequest.authorizeWithCookie(null, cookie)
    }

    data class ChangePasswordData(val url: String, val returnUrl: Uri, val environment: Environment)
}
