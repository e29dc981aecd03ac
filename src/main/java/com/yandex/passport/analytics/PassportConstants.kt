/*
 * How a login came about (by credentials, a code, a cookie, a social or phone flow, ...), as the
 * analytics and the login result tell it: the value sent as the password source and reported with
 * the login, the event the account's saving is reported under, the login action handed back to
 * the app, and the analytics source the login properties add (withSource). Parcelable, so an
 * AuthTrack carries it across screens.
 */
package com.yandex.passport.analytics

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.analytics.event.AccountsUpdatingEvent

class PassportConstants(
    val value: String,
    val loginAction: PassportLoginAction,
    val source: String? = null
) : Parcelable {

    /**
     * For example FROM_CREDENTIALS gives the event "login_from_credentials".
     */
    fun getEventName(): AccountsUpdatingEvent = AccountsUpdatingEvent(EVENT_PREFIX + value)

    fun withSource(source: String?): PassportConstants = PassportConstants(value, loginAction, source)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(loginAction.name)
        dest.writeString(source)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = if (source == null) value else "$value/$source"

    companion object {
        const val EVENT_PREFIX = "login_"

        @JvmField val DEFAULT = PassportConstants("default", PassportLoginAction.EMPTY)
        @JvmField val FROM_CREDENTIALS = PassportConstants("from_credentials", PassportLoginAction.PASSWORD)
        @JvmField val FROM_CODE = PassportConstants("from_code", PassportLoginAction.EMPTY)
        @JvmField val FROM_COOKIE = PassportConstants("from_cookie", PassportLoginAction.EMPTY)
        @JvmField val ACCOUNT = PassportConstants("account", PassportLoginAction.EMPTY)
        @JvmField val AUTH_CODE = PassportConstants("auth_code", PassportLoginAction.EMPTY)
        @JvmField val AUTOLOGIN = PassportConstants("autologin", PassportLoginAction.PASSWORD)
        @JvmField val CAPTCHA = PassportConstants("captcha", PassportLoginAction.PASSWORD)
        @JvmField val CLIENT_TOKEN = PassportConstants("client_token", PassportLoginAction.EMPTY)
        @JvmField val COOKIE = PassportConstants("cookie", PassportLoginAction.EMPTY)
        @JvmField val LITE_REGISTRATION = PassportConstants("lite_registration", PassportLoginAction.EMPTY)
        @JvmField val MAILISH = PassportConstants("mailish", PassportLoginAction.EMPTY)
        @JvmField val MAILISH_PASSWORD = PassportConstants("mailish_password", PassportLoginAction.PASSWORD)
        @JvmField val NEOPHONISH = PassportConstants("neophonish", PassportLoginAction.EMPTY)
        @JvmField val NEOPHONISH_REGISTRATION = PassportConstants("neophonish_registration", PassportLoginAction.EMPTY)
        @JvmField val NEOPHONISH_RESTORE = PassportConstants("neophonish_restore", PassportLoginAction.EMPTY)
        @JvmField val PHONE = PassportConstants("phone", PassportLoginAction.EMPTY)
        @JvmField val REGISTRATION = PassportConstants("registration", PassportLoginAction.EMPTY)
        @JvmField val PHONE_CODE = PassportConstants("phone_code", PassportLoginAction.EMPTY)
        @JvmField val SESSION = PassportConstants("session", PassportLoginAction.EMPTY)
        @JvmField val SMARTLOCK = PassportConstants("smartlock", PassportLoginAction.PASSWORD)
        @JvmField val SOCIAL_CODE = PassportConstants("social_code", PassportLoginAction.EMPTY)
        @JvmField val SOCIAL_REGISTRATION = PassportConstants("social_registration", PassportLoginAction.EMPTY)
        @JvmField val SOURCE_OTHER = PassportConstants("source_other", PassportLoginAction.PASSWORD)
        @JvmField val UID = PassportConstants("uid", PassportLoginAction.EMPTY)
        @JvmField val USER_UID = PassportConstants("user_uid", PassportLoginAction.EMPTY)

        /**
         * An external code for a known account (hasUid) logs in by that uid, else by a social code.
         */
        fun fromFlag(hasUid: Boolean): PassportConstants = if (hasUid) USER_UID else SOCIAL_CODE

        @JvmField
        val CREATOR = object : Parcelable.Creator<PassportConstants> {
            override fun createFromParcel(source: Parcel): PassportConstants = PassportConstants(
                source.readString()!!,
                PassportLoginAction.valueOf(source.readString()!!),
                source.readString()
            )

            override fun newArray(size: Int): Array<PassportConstants?> = arrayOfNulls(size)
        }
    }
}
