/*
 * Supplies the choose-password screen of social registration: each call() builds a new
 * SocialRegChoosePasswordFragment, and INSTANCE is shared.
 */
package com.yandex.passport.a.t.i.x.choosepassword;

import java.util.concurrent.Callable;

public final class RegistrationStateProvider implements Callable {
    public static final RegistrationStateProvider INSTANCE = new RegistrationStateProvider();

    @Override
    public final SocialRegChoosePasswordFragment call() {
        return new SocialRegChoosePasswordFragment();
    }
}
