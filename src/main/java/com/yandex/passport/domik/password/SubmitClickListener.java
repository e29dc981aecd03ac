/*
 * Click listener that hands every tap to BasePasswordFragment's static submit hook for the
 * fragment it was built with; the tapped view is ignored.
 */
package com.yandex.passport.domik.password;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener
{
    public final BasePasswordFragment controller;

    @Override
    public final void onClick(View view)
    {
        BasePasswordFragment.invokeSubmitPassword(controller);
    }

    public SubmitClickListener(BasePasswordFragment controller)
    {
        this.controller = controller;
    }
}
