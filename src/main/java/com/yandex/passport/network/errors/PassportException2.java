/*
 * Checked exception at the root of these errors, constructed only with a message.
 */
package com.yandex.passport.network.errors;

public class PassportException2 extends Exception {
    public PassportException2(String message) {
        super(message);
    }
}
