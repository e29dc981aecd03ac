/*
 * What an authorization URL is asked for: the account's uid, the url to return to, the tld of the
 * passport host and analytics parameters. The public builder makes it, and the account service
 * builds the URL from it (see [PassportAuthorizationUrlProperties]).
 */
package com.yandex.passport.delivery

import com.yandex.passport.api.PassportAuthorizationUrlProperties
import com.yandex.passport.api.PassportUid
import com.yandex.passport.internal.Uid
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Credentials(
    private val uid: Uid,
    private val returnUrl: String,
    private val tld: String,
    private val analyticsParams: Map<String, String>
) : PassportAuthorizationUrlProperties, Parcelable {

    override fun getUid() = uid

    override fun getReturnUrl() = returnUrl

    override fun getTld() = tld

    override fun getAnalyticsParams() = analyticsParams

    /** The uid, return url and tld must be set. */
    class Builder : PassportAuthorizationUrlProperties.Builder {
        private var uid: Uid? = null
        private var returnUrl: String? = null
        private var tld: String? = null
        private val analyticsParams = LinkedHashMap<String, String>()

        override fun setUid(uid: PassportUid) = apply { this.uid = Uid.from(uid) }

        override fun setReturnUrl(returnUrl: String) = apply { this.returnUrl = returnUrl }

        override fun setTld(tld: String) = apply { this.tld = tld }

        override fun addAnalyticsParam(key: String, value: String?) = apply { value?.let { analyticsParams[key] = it } }

        override fun build() = Credentials(
            checkNotNull(uid) { "You must set uid" },
            checkNotNull(returnUrl) { "You must set returnUrl" },
            checkNotNull(tld) { "You must set tld" },
            analyticsParams.toMap()
        )
    }

    companion object {
        @JvmStatic
        fun from(properties: PassportAuthorizationUrlProperties) = Credentials(
            Uid.from(properties.uid),
            properties.returnUrl,
            properties.tld,
            properties.analyticsParams
        )
    }
}
