/*
 * Reacts to a suspicious sign-in push for a known account. onSuspiciousEnter checks that the uid
 * exists in AccountStorage and that the push type is "security", reports the event, then calls
 * showNotification. showNotification opens SuspiciousEnterActivity directly when the app is in the
 * foreground, and otherwise posts a high-priority notification with a change-password action. The
 * notification id comes from the push timestamp, so cancelNotification removes the matching
 * notification when given the same PushAccount.
 */
package com.yandex.passport.a.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.yandex.passport.R;
import com.yandex.passport.internal.AuthConstants;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.internal.ui.util.PassportClassLoaders;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.ui.suspicious.SuspiciousEnterActivity;

/**
 * Сообщает о множественных заходах с нового устройства/из нового браузера
 */
public class SuspiciousNotifier {
    /**
     * On Android O and later the channel with this id is created on first use and reused for every
     * later notification.
     */
    public static final String CHANNEL_ID = "com.yandex.passport";
    public static final String SECURITY_TYPE = "security";

    public final Context context;
    public final NotificationManager notificationManager;

    public final AccountStorage authRepository;
    public final EventReporter notificationSettings;


    public SuspiciousNotifier(Context context, AccountStorage authRepository, EventReporter notificationSettings) {
        this.context = context;
        this.notificationManager = Preconditions2.checkNotNull((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        this.authRepository = authRepository;
        this.notificationSettings = notificationSettings;
    }

    private int notificationId(PushAccount pushAccount) {
        // Converts the millisecond timestamp to seconds: 1500000000123 becomes id 1500000000. Two
        // pushes within the same second share an id, so the later notification replaces the
        // earlier one.
        return (int) (pushAccount.getTimestamp() / 1000);
    }

    public void onSuspiciousEnter(String type, PushAccount pushAccount) {
        // Pushes for unknown uids are only logged: no event is reported and nothing is shown.
        if (authRepository.retrieveAccounts().findByUid(pushAccount.getUid()) == null) {
            Logger.warn("Account with uid " + pushAccount.getUid() + " not found");
            return;
        }
        if (SECURITY_TYPE.equals(pushAccount.getType())) {
            // пришёл пуш на точку входа
            notificationSettings.reportSuspiciousEnterPush(pushAccount);

            showNotification(pushAccount.getTimestamp(), pushAccount);
        }
    }

    private void showNotification(
            long dateTime,
            PushAccount pushAccount
    ) {
        Intent suspiciousIntent = SuspiciousEnterActivity.createIntent(context, pushAccount);
        // In the foreground the activity starts at once and no notification is posted, so
        // cancelNotification then has nothing to remove. FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from a non-activity context.
        if (PassportClassLoaders.isAppInForeground(context)) {
            context.startActivity(suspiciousIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        int notificationId = notificationId(pushAccount);
        // Request codes 2n and 2n+1 give each notification its own pair of one-shot
        // PendingIntents; for example, id 100 uses 200 for the body tap and 201 for the action.
        PendingIntent activity = PendingIntent.getActivity(
                context,
                notificationId * 2,
                suspiciousIntent,
                PendingIntent.FLAG_ONE_SHOT
        );

        Intent changePasswordIntent = SuspiciousEnterActivity
                .createIntent(context, pushAccount);
        // Only this action distinguishes the change-password intent from suspiciousIntent; both
        // are built the same way.
        changePasswordIntent.setAction("com.yandex.passport.internal.CHANGE_PASSWORD");
        PendingIntent pendingChangePasswordIntent = PendingIntent.getActivity(
                context,
                notificationId * 2 + 1,
                changePasswordIntent,
                PendingIntent.FLAG_ONE_SHOT
        );

        String text = context.getString(R.string.passport_push_warn_push_text);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The builder starts with the package name as its channel id; on Android O and later
        // setChannelId below replaces it with CHANNEL_ID.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName())
                .setSmallIcon(R.mipmap.passport_ic_suspicious_enter)
                .setContentTitle(context.getString(R.string.passport_push_warn_push_title))
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(activity)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setWhen(dateTime)
                .addAction(
                        new NotificationCompat.Action(
                                0,
                                context.getString(R.string.passport_push_toast_change_button),
                                pendingChangePasswordIntent
                        )
                );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only if it is missing. An existing channel is left as it is,
            // so changing the name, importance or light settings here does not affect devices that
            // already have it.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                CharSequence name = context.getString(R.string.passport_account_type_passport);
                String description = context.getString(R.string.passport_account_type_passport);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(mChannel);
            }
            builder.setChannelId(CHANNEL_ID);
        }
        // Posted under the package-name tag together with the id, and cancelNotification must use
        // the same pair to remove it.
        notificationManager.notify(
                AuthConstants.PackageHolder.packageName,
                notificationId,
                builder.build()
        );
    }

    public void cancelNotification(PushAccount pushAccount) {
        notificationManager.cancel(AuthConstants.PackageHolder.packageName, notificationId(pushAccount));
    }
}
