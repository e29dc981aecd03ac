/*
 * Checked exception type that carries no message or extra fields.
 */
package com.yandex.passport.account.refresh;

public final class AccountException extends Exception {

}
