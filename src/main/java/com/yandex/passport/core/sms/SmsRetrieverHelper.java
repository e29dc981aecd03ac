/*
 * The phone screens' link to Google Play services' phone number hint: getSmsRetrieverIntent is the
 * intent sender of the picker that offers the device's numbers, and getSmsCode reads the number
 * the user picked from the picker's result (null when nothing was picked). Without Play services
 * on the device the picker does not open and the user types the number.
 */
package com.yandex.passport.core.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;

public class SmsRetrieverHelper {

    @NonNull
    private final Context context;

    public SmsRetrieverHelper(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public IntentSender getSmsRetrieverIntent() {
        final HintRequest request = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
        return Credentials.getClient(context).getHintPickerIntent(request).getIntentSender();
    }

    @Nullable
    public String getSmsCode(int resultCode, @Nullable Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        final Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
        return credential == null ? null : credential.getId();
    }
}
