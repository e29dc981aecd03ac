/*
 * A signed user-info token (JWT) and its lifetime in seconds (0 when the server gave none).
 */
package com.yandex.passport.delivery

import com.yandex.passport.api.PassportTurboAppJwtToken
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TokenInfo(val value: String, val expiresIn: Long) : PassportTurboAppJwtToken, Parcelable
