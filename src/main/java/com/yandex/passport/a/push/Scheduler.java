/*
 * Hands push registration off to PassportGcmRegistrationService through JobIntentService, but only
 * when push notifications are enabled in Config.
 */
package com.yandex.passport.a.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.push.PassportGcmRegistrationService;

public class Scheduler {
    public final Context context;
    public final Config settings;

    public Scheduler(Context context, Config settings) {
        this.context = context;
        this.settings = settings;
    }

    public void startRegistration() {
        if (!settings.isPushNotificationsEnabled()) {
            return;
        }
        Intent i = new Intent(context, PassportGcmRegistrationService.class);
        // JobIntentService requires the same job id for every enqueue of a given service class, so
        // this fixed id must not change.
        JobIntentService.enqueueWork(context, PassportGcmRegistrationService.class,
                542961,
                i);
    }
}
