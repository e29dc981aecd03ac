/*
 * Extends the public Passport API with internal operations. They cover exchanging a cookie for a
 * code, authorizing by track id or user credentials, and changing a uid's tokens and auto-login
 * flags. They also cover overriding experiments, dumping debug JSON, building login and auto-login
 * retry intents, and querying or downgrading accounts and their linkage. Only the contract is
 * declared here, with no implementation. Most members list their failures in @Throws, and several
 * list only PassportRuntimeUnknownException.
 */
package com.yandex.passport.api.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportCode
import com.yandex.passport.api.PassportCookie
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportTrackId
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUserCredentials
import com.yandex.passport.api.UserCredentials
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.internal.AutoLoginParams

interface PassportInternalApi: PassportApi {

    @Throws(
        PassportIOException::class,
        PassportAccountNotAuthorizedException::class,
        PassportRuntimeUnknownException::class
    )
    fun getCode(cookie: PassportCookie): PassportCode

    @Throws(
        PassportFailedResponseException::class,
        PassportIOException::class,
        PassportRuntimeUnknownException::class
    )
    fun authorizeByTrackId(trackId: PassportTrackId): PassportAccount

    @Throws(
        PassportRuntimeUnknownException::class,
        PassportIOException::class,
        PassportCredentialsNotFoundException::class
    )
    fun authorizeByUserCredentials(credential: PassportUserCredentials):PassportAccount


    @Throws(PassportRuntimeUnknownException::class)
    fun corruptMasterToken(uid: PassportUid)

    @Throws(PassportRuntimeUnknownException::class)
    fun dropAllTokensByUid(uid: PassportUid)

    @Throws(PassportRuntimeUnknownException::class)
    fun setAutoLoginDisabled(uid: PassportUid, isDisabled: Boolean)

    @Throws(PassportRuntimeUnknownException::class)
    fun isAutoLoginDisabled(uid: PassportUid): Boolean

    @get:Throws(PassportRuntimeUnknownException::class)
    @set:Throws(PassportRuntimeUnknownException::class)
    var isAutoLoginFromSmartlockDisabled: Boolean

    @Throws(PassportRuntimeUnknownException::class)
    fun overrideExperiments(keyValues: Map<String, String>)

    @Throws(PassportRuntimeUnknownException::class)
    fun getDebugJSon(): String

    fun createAutoLoginRetryIntent(
        context: Context,
        autoLoginParams: AutoLoginParams,
        userCredentials: UserCredentials,
        isKeyboardVisible: Boolean
    ): Intent

    @Throws(PassportRuntimeUnknownException::class)
    fun removeLegacyExtraDataUid(uid: PassportUid)

    fun showWebLoginActivity(environment: PassportEnvironment, theme: PassportTheme, activity: Activity,
                             requestCode: Int)

    fun createLoginIntent(context: Context, loginProperties: PassportLoginProperties, loginHint: String?): Intent

    @Throws(
        PassportAccountNotFoundException::class,
        PassportRuntimeUnknownException::class,
        PassportAccountNotAuthorizedException::class,
        PassportIOException::class,
        PassportFailedResponseException::class
    )
    fun getLinkageState(parentUid: PassportUid, childUid: PassportUid): String

    @Throws(PassportRuntimeUnknownException::class)
    fun downgradeAccount(uid: PassportUid)
}
