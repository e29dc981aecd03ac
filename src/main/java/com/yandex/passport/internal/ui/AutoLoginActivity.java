/*
 * The dialog that tells the user an account was logged in automatically. Its intent carries the
 * account's uid and the auto-login parameters. It shows the stored account's avatar, name and
 * e-mail; its button confirms (RESULT_OK), while a swipe up or the dialog's timeout only closes it.
 */
package com.yandex.passport.internal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.accountselector.AccountsAdapter;
import com.yandex.passport.accountselector.LoadAvatarErrorLogger;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.async.Cancellable;
import com.yandex.passport.autologin.ui.AutologinDialogActivity;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.di.DaggerWrapper;

public class AutoLoginActivity extends AutologinDialogActivity {

    public static final String KEY_AUTO_LOGIN_PARAMS = "auto-login-params";

    public static final Companion Companion = new Companion();

    /** The intent factory, reached as AutoLoginActivity.Companion. */
    public static final class Companion {

        private Companion() {
        }

        @NonNull
        public Intent createIntent(@NonNull Context context, @NonNull Uid uid, @NonNull AutoLoginParams params) {
            final Intent intent = new Intent(context, AutoLoginActivity.class);
            intent.putExtras(uid.toBundle());
            intent.putExtra(KEY_AUTO_LOGIN_PARAMS, params);
            return intent;
        }
    }

    @Nullable
    private Cancellable avatarRequest;

    @Override
    public PassportTheme getPassportTheme() {
        final AutoLoginParams params = getIntent().getParcelableExtra(KEY_AUTO_LOGIN_PARAMS);
        return params.getTheme();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MasterAccount account = DaggerWrapper.getComponent().getAccountsRetriever().retrieveAccounts()
                .findByUid(Uid.Companion.fromBundle(getIntent().getExtras()));
        if (account == null) {
            hideAndFinish();
            return;
        }
        textMessage.setText(getString(R.string.passport_autologin_text, account.getPrimaryDisplayName()));
        textEmail.setText(account.getNativeDefaultEmail());
        imageAvatar.setImageResource(AccountsAdapter.AvatarResolver.INSTANCE.resolveAvatarFor(account));
        final String avatarUrl = account.getAvatarUrl();
        if (!account.isAvatarEmpty() && !TextUtils.isEmpty(avatarUrl)) {
            avatarRequest = DaggerWrapper.getComponent().getImageLoadingClient().loadCachedBitmap(avatarUrl).async()
                    .subscribe(imageAvatar::setImageBitmap, LoadAvatarErrorLogger.INSTANCE);
        }
        buttonAction.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (avatarRequest != null) {
            avatarRequest.cancel();
        }
        super.onDestroy();
    }
}
