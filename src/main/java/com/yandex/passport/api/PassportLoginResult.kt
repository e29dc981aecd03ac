package com.yandex.passport.api

/** What a login screen returns: the account's uid and how the user logged in. */
interface PassportLoginResult {
    val uid: PassportUid
    val loginAction: PassportLoginAction
}

