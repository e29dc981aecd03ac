package com.yandex.passport.api.exception;

import com.yandex.passport.api.PassportUid;

/** No account with the given uid or name is on the device. */
public class PassportAccountNotFoundException extends PassportException {

    public PassportAccountNotFoundException(PassportUid uid) {
        super("Account with uid " + uid.getValue() + " not found");
    }

    public PassportAccountNotFoundException(String accountName) {
        super("Account with name " + accountName + " not found");
    }
}
