/*
 * How a social sign-in by the web view is reported with its login: by the session cookie the page
 * opened (FROM_COOKIE), tagged with the auth SDK as its source when the login came from there.
 */
package com.yandex.passport.analytics

object AuthSource {
    const val AUTH_SDK = "auth_sdk"

    @JvmStatic
    fun of(isFromAuthSdk: Boolean): PassportConstants =
        if (isFromAuthSdk) PassportConstants.FROM_COOKIE.withSource(AUTH_SDK) else PassportConstants.FROM_COOKIE
}
