/*
 * Routes a view click to the static RegistrationStepOne.onButtonClick, passing the step instance
 * captured at construction; the clicked View is ignored.
 */
package com.yandex.passport.a.t.i.registration;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final RegistrationStepOne target;

    @Override
    public final void onClick(View view) {
        RegistrationStepOne.onButtonClick(this.target);
    }

    public ButtonClickListener(RegistrationStepOne registrationStepOne) {
        this.target = registrationStepOne;
    }
}
