/*
 * A shared Callable whose single INSTANCE creates a new RegistrationStepTwo on every call.
 */
package com.yandex.passport.a.t.i.login;

import java.util.concurrent.Callable;

public final class NewRegistrationStepTwoCallable implements Callable {

    public static final NewRegistrationStepTwoCallable INSTANCE = new NewRegistrationStepTwoCallable();

    @Override
    public final RegistrationStepTwo call() {
        return new RegistrationStepTwo();
    }
}
