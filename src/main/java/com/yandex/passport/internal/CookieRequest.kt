package com.yandex.passport.internal

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportCookie

/**
 * A web session to log in by ([PassportCookie]), with the origin of the page it came from. It
 * travels in a Bundle under [BUNDLE_KEY], as the web login screens return it.
 */
data class CookieRequest(
    override val environment: Environment,
    override val returnUrl: String,
    override val sessionId: String?,
    override val cookies: String?,
    val origin: String?
) : PassportCookie, Parcelable {

    fun toBundle() = Bundle().apply { putParcelable(BUNDLE_KEY, this@CookieRequest) }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(environment, flags)
        parcel.writeString(returnUrl)
        parcel.writeString(sessionId)
        parcel.writeString(cookies)
        parcel.writeString(origin)
    }

    companion object {
        const val BUNDLE_KEY = "passport-cookie"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CookieRequest> {
            override fun createFromParcel(source: Parcel) = CookieRequest(
                source.readParcelable(Environment::class.java.classLoader)!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<CookieRequest>(size)
        }

        @JvmStatic
        fun from(cookie: PassportCookie) = cookie as? CookieRequest ?: CookieRequest(
            Environment.from(cookie.environment), cookie.returnUrl, cookie.sessionId, cookie.cookies, null
        )

        /** The cookie a web login screen returned in its result Intent. */
        @JvmStatic
        fun fromIntent(intent: Intent): CookieRequest {
            val extras = checkNotNull(intent.extras) { "No cookie in the result" }
            extras.classLoader = CookieRequest::class.java.classLoader
            return checkNotNull(extras.getParcelable(BUNDLE_KEY)) { "No cookie in the result" }
        }
    }
}
