/*
 * Supplies RegistrationStepOne screens through a shared Callable. The single INSTANCE returns a
 * new RegistrationStepOne on every call.
 */
package com.yandex.passport.a.t.i.registration;

import java.util.concurrent.Callable;

public final class NewRegistrationStepOneCallable implements Callable {

    public static final NewRegistrationStepOneCallable INSTANCE = new NewRegistrationStepOneCallable();

    @Override
    public final RegistrationStepOne call() {
        return new RegistrationStepOne();
    }
}
