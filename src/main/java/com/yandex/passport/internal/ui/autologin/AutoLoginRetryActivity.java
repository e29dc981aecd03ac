/*
 * The screen that retries an auto-login with the user's login and password. Its intent carries the
 * auto-login parameters, the credentials and whether the last try failed on a wrong password.
 * It is the auto-login dialog with the login and a retry button: CredentialsLoginViewModel signs
 * in with the credentials, and the signed-in uid is the result (RESULT_OK); a swipe up or the
 * dialog's timeout closes it without one.
 */
package com.yandex.passport.internal.ui.autologin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.auth.autologin.CredentialsLoginViewModel;
import com.yandex.passport.autologin.ui.AutologinDialogActivity;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.PassportViewModelFactory;
import com.yandex.passport.internal.di.DaggerWrapper;

public class AutoLoginRetryActivity extends AutologinDialogActivity {

    public static final String KEY_AUTO_LOGIN_PARAMS = "auto-login-params";
    public static final String KEY_USER_CREDENTIALS = "user-credentials";
    public static final String KEY_WRONG_PASSWORD_ERROR = "wrong-password-error";

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull AutoLoginParams params,
                                      @NonNull UserCredentials credentials, boolean wrongPasswordError) {
        final Intent intent = new Intent(context, AutoLoginRetryActivity.class);
        intent.putExtra(KEY_AUTO_LOGIN_PARAMS, params);
        intent.putExtra(KEY_USER_CREDENTIALS, credentials);
        intent.putExtra(KEY_WRONG_PASSWORD_ERROR, wrongPasswordError);
        return intent;
    }

    @Override
    public PassportTheme getPassportTheme() {
        final AutoLoginParams params = getIntent().getParcelableExtra(KEY_AUTO_LOGIN_PARAMS);
        return params.getTheme();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserCredentials credentials = getIntent().getParcelableExtra(KEY_USER_CREDENTIALS);
        final boolean wrongPasswordError = getIntent().getBooleanExtra(KEY_WRONG_PASSWORD_ERROR, false);
        final PassportProcessComponent component = DaggerWrapper.getComponent();
        final CredentialsLoginViewModel viewModel = PassportViewModelFactory.getViewModel(this,
                CredentialsLoginViewModel.class, () -> new CredentialsLoginViewModel(component.getLoginHelper(),
                        credentials, wrongPasswordError, component.getEventReporter()));

        textMessage.setText(getString(R.string.passport_autologin_retry_text, credentials.getLogin()));
        textEmail.setText(credentials.getLogin());
        imageAvatar.setImageResource(R.drawable.passport_next_avatar_placeholder);
        buttonAction.setText(R.string.passport_autologin_retry_button);
        buttonAction.setOnClickListener(view -> viewModel.login());
        textSubMessage.setText(R.string.passport_autologin_retry_failed);
        viewModel.authFailed.observe(this, failed -> textSubMessage.setVisibility(failed ? View.VISIBLE : View.GONE));
        viewModel.inProgress.observe(this, inProgress -> buttonAction.setEnabled(!inProgress));
        viewModel.uidLiveData.observe(this, uid -> {
            setResult(RESULT_OK, new Intent().putExtras(uid.toBundle()));
            finish();
        });
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
