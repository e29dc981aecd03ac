/*
 * The screen that asks the user to log in to an account again. Its intent carries the screen's
 * properties (uid, theme, login properties, message) as a Builders bundle. It names the account and
 * shows the message (or a default one); its button opens the router with the account selected, so
 * the account signs in again, and the router's answer is this screen's result.
 */
package com.yandex.passport.internal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.delivery.Builders;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.ui.theme.PassportThemeKt;
import com.yandex.passport.internal.ui.util.PassportClassLoaders;
import com.yandex.passport.ui.shared.AuthSdkHost;

public class AccountNotAuthorizedActivity extends AuthSdkHost {

    public static final Companion Companion = new Companion();

    private static final int REQUEST_CODE_ROUTER = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        extras.setClassLoader(PassportClassLoaders.getClassLoader());
        final Builders properties = extras.getParcelable(Builders.BUNDLE_KEY);
        setTheme(PassportThemeKt.toAutoLoginTheme(properties.getTheme(), this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_account_not_authorized);

        final MasterAccount account = DaggerWrapper.getComponent().getAccountsRetriever().retrieveAccounts()
                .findByUid(properties.getUid());
        ((TextView) findViewById(R.id.text_email)).setText(account == null ? null : account.getPrimaryDisplayName());
        ((TextView) findViewById(R.id.text_message)).setText(properties.getMessage() != null ? properties.getMessage()
                : getString(R.string.passport_account_not_authorized_default_message));
        findViewById(R.id.button_action).setOnClickListener(view -> {
            final LoginProperties loginProperties = new LoginProperties.LoginPropertiesBuilder(
                    properties.getLoginProperties()).selectAccount(properties.getUid()).build();
            startActivityForResult(RouterActivity.createIntentWithAccount(this, loginProperties), REQUEST_CODE_ROUTER);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ROUTER) {
            setResult(resultCode, data);
            finish();
        }
    }

    /** The intent factory, reached as AccountNotAuthorizedActivity.Companion. */
    public static final class Companion {

        private Companion() {
        }

        @NonNull
        public Intent createIntent(@NonNull Context context, @NonNull Builders properties) {
            final Intent intent = new Intent(context, AccountNotAuthorizedActivity.class);
            intent.putExtras(properties.toBundle());
            return intent;
        }
    }
}
