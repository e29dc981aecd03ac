/*
 * Turns account changes into broadcast intents and sends them to receivers inside this app's own
 * package.
 */
package com.yandex.passport.announce;

import android.content.Context;
import android.content.Intent;

import com.yandex.passport.internal.Logger;

import java.util.List;

public class AnnouncePublisher {

    public final Context context;

    public AnnouncePublisher(Context context) {
        this.context = context;
    }

    /**
     * Sends one broadcast per change, in list order. An empty list sends nothing.
     */
    public void sendAnnounces(List<AccountChange> changes) {
        for (AccountChange change : changes) {
            sendAnnounce(change);
        }
    }

    public void sendAnnounce(AccountChange change) {
        Logger.log("sendAnnounce: " + change);
        Intent intent = change.toIntent();
        // Setting the package limits delivery to receivers in the same application package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
