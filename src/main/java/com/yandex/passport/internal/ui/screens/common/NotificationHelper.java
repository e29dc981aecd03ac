/*
 * Removes the sign-in push notification once its screen is open: SuspiciousNotifier posts it under
 * the package-name tag with the push time in seconds as its id, and the same pair removes it.
 */
package com.yandex.passport.internal.ui.screens.common;

import android.app.NotificationManager;
import android.content.Context;

import com.yandex.passport.a.push.PushAccount;
import com.yandex.passport.internal.AuthConstants;

public class NotificationHelper {

    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void dismissNotification(PushAccount pushAccount) {
        notificationManager.cancel(AuthConstants.PackageHolder.packageName, (int) (pushAccount.getTimestamp() / 1000));
    }
}
