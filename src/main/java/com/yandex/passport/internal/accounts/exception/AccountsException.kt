/*
 * The accounts another application sent could not be written to this application's store.
 */
package com.yandex.passport.internal.accounts.exception

class AccountsException(cause: Throwable) : Exception(cause)
