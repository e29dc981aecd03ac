/*
 * The activity that hosts the sign-in screens: it holds the component their view models and
 * routers come from.
 */
package com.yandex.passport.core.ui.domik;

import com.yandex.passport.domik.di.LoginComponent;

public interface Environment {
    LoginComponent getLoginComponent();
}
