/*
 * The screen a suspicious sign-in push opens. So far only the intent that opens it is here: it
 * carries the push payload under the key the suspicious-enter fragment reads its payload from.
 */
package com.yandex.passport.internal.ui.suspicious;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.a.push.PushAccount;

public class SuspiciousEnterActivity extends AppCompatActivity {
    public static final String KEY_PUSH_PAYLOAD = "push_payload";

    public static Intent createIntent(Context context, PushAccount pushAccount) {
        return new Intent(context, SuspiciousEnterActivity.class).putExtra(KEY_PUSH_PAYLOAD, pushAccount);
    }
}
