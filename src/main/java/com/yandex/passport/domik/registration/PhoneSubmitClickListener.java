/*
 * Click handler for the login-and-password form. When the login field has focus and the password
 * field is shown, a tap only moves focus to the password field. Otherwise both fields are trimmed,
 * the router clears its views and the credentials are submitted.
 */
package com.yandex.passport.domik.registration;

import android.view.View;

public final class PhoneSubmitClickListener implements View.OnClickListener
{
    public final BasePasswordCreationFragment controller;

    @Override
    public final void onClick(View view)
    {
        // This check comes before any trimming, so when the password field is hidden, a tap with
        // focus on login submits at once.
        if (controller.getEditLogin().isFocused() && BasePasswordCreationFragment.getEditPassword(controller).isShown()) {
            BasePasswordCreationFragment.getEditPassword(controller).requestFocus();
        } else {
            // Strip characters up to ' ' from both ends of each input
            String login = String.valueOf(controller.getEditLogin().getText());
            int start = 0;
            int end = login.length() - 1;
            // stubValue 0 scans from the front and 1 from the back. For " ab\n", start stops at 1
            // and end stops at 2, so the result is "ab". An all-blank string ends with start > end
            // and gives an empty string.
            for (int stubValue = 0; start <= end; ) {
                int index = stubValue == 0 ? start : end;
                boolean match = login.charAt(index) <= ' ';
                if (stubValue == 0) {
                    if (!match) {
                        stubValue = 1;
                    } else {
                        start++;
                    }
                } else if (!match) {
                    break;
                } else {
                    end--;
                }
            }
            String subSequence = login.subSequence(start, end + 1).toString();
            // The password is trimmed the same way, so leading or trailing blanks typed into it
            // are never sent.
            String password = BasePasswordCreationFragment.getEditPassword(controller).getText().toString();
            int start2 = 0;
            int end2 = password.length() - 1;
            for (int stubValue = 0; start2 <= end2; ) {
                int index = stubValue == 0 ? start2 : end2;
                boolean match = password.charAt(index) <= ' ';
                if (stubValue == 0) {
                    if (!match) {
                        stubValue = 1;
                    } else {
                        start2++;
                    }
                } else if (!match) {
                    break;
                } else {
                    end2--;
                }
            }
            String subSequence2 = password.subSequence(start2, end2 + 1).toString();
            // clearViews runs before submitCredentials, so the router's views are cleared before
            // the credentials go out.
            BasePasswordCreationFragment.getDomikRouter(controller).clearViews();
            controller.submitCredentials(subSequence, subSequence2);
        }
    }

    public PhoneSubmitClickListener(BasePasswordCreationFragment controller)
    {
        this.controller = controller;
    }
}
