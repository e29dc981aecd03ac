package com.yandex.passport.api

/** The app's OAuth client id and secret for one environment, as the app was given them. */
interface PassportCredentials {
    val encryptedId: String
    val encryptedSecret: String
}
