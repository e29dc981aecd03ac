/*
 * Base of the account library's activities: it takes the event reporter from the process
 * component once created, and slides the screens in when a next one opens and out when it ends.
 */
package com.yandex.passport.ui.shared;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.R;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.di.DaggerWrapper;

public abstract class AuthSdkHost extends AppCompatActivity {

    public EventReporter eventReporter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventReporter = DaggerWrapper.getComponent().getEventReporter();
    }

    /**
     * Called right after starting the next activity: it slides in from the right.
     */
    public void applyOpenTransition() {
        overridePendingTransition(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out);
    }

    /**
     * Finishes and slides this activity out to the right.
     */
    public void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.passport_slide_left_in, R.anim.passport_slide_left_out);
    }
}
