/*
 * The screen a suspicious sign-in push opens: it shows SuspiciousEnterFragment with the push
 * payload its intent carries, under the key the fragment reads its payload from.
 */
package com.yandex.passport.internal.ui.suspicious;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.yandex.passport.a.push.PushAccount;
import com.yandex.passport.internal.map.SuspiciousEnterFragment;
import com.yandex.passport.internal.ui.util.PassportClassLoaders;
import com.yandex.passport.ui.shared.AuthSdkHost;

public class SuspiciousEnterActivity extends AuthSdkHost {
    public static final String KEY_PUSH_PAYLOAD = "push_payload";

    public static Intent createIntent(Context context, PushAccount pushAccount) {
        return new Intent(context, SuspiciousEnterActivity.class).putExtra(KEY_PUSH_PAYLOAD, pushAccount);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            final Bundle arguments = getIntent().getExtras();
            arguments.setClassLoader(PassportClassLoaders.getClassLoader());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SuspiciousEnterFragment.newInstance(arguments))
                    .commit();
        }
    }
}
