/*
 * Receiver for an internal SMS broadcast. On every broadcast it first resets the controller's SMS
 * retriever, then asks the code parser for a code. If a code is found, it is stored in the code
 * holder and submitted; otherwise only an error is logged.
 */
package com.yandex.passport.domik.registration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yandex.passport.internal.Logger;

public class SmsBroadcastReceiver extends BroadcastReceiver
{
    public final SmsController controller;

    public SmsBroadcastReceiver(final SmsController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.d("Internal broadcast about SMS received");

        SmsController.getSmsRetriever(controller).reset();

        final String code = SmsController.getCodeParser(controller).getCode();
        if (code != null) {
            controller.codeHolder.setCode(code);
            controller.submitCode();
        } else {
            Logger.e("We received SMS meant for us, but there was no code in it");
        }
    }
}
