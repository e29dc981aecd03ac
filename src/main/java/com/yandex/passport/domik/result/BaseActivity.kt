/*
 * Common base for login-flow tracks. It holds the properties and identifiers every track carries,
 * and turns them into display text or a Bundle entry. Subclasses supply the environment and a
 * conversion to AuthTrack. The require* accessors throw NullPointerException when their field is
 * null.
 */
package com.yandex.passport.domik.result

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import app.util.CommonUtils
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.LoginProperties

abstract class BaseActivity(
        open val properties: LoginProperties,
        open val login: String?,
        open val email: String?,
        open val uid: String?,
        open val trackId: String?
) : Parcelable {

    /**
     * @param loginFormatter default country ISO code used to format the phone number
     * @return email, if set, otherwise trackId formatted as a phone number
     */
    fun getLoginOrFormattedPhone(loginFormatter: String?): String {
        // An email always takes priority over the track id, even when both are set.
        if (email != null) {
            return email!!
        }
        // With neither email nor trackId there is nothing to show, so this throws.
        if (trackId == null) {
            throw NullPointerException("Identifier null")
        }
        // Before Lollipop the country-aware overload is not available, so loginFormatter is
        // ignored there.
        var s: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PhoneNumberUtils.formatNumber(trackId, loginFormatter)
        } else {
            PhoneNumberUtils.formatNumber(trackId)
        }
        // When formatting returns null, the raw trackId is returned unchanged.
        if (s == null) {
            s = trackId
        }
        return s!!
    }

    fun requireEmail(): String = email!!

    fun requireUid(): String = uid!!

    fun requireTrackId(): String = trackId!!

    fun requireLogin(): String = login!!

    /**
     * Stored under TRACK_KEY, which readers must use to get the track back.
     */
    fun toBundle(): Bundle {
        return CommonUtils.bundleWithParcelable(TRACK_KEY, this)
    }

    abstract val environment: Environment

    /** The phone number the track carries, for the tracks that have one. */
    open val phoneNumber: String? get() = null

    /** The password the user typed, for the tracks that carry one. */
    open val password: String? get() = null

    fun requireEnvironment(): Environment = environment

    abstract fun toAuthTrack(): AuthTrack

    companion object {
        const val TRACK_KEY = "track"
    }
}
