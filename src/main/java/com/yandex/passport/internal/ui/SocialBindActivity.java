/*
 * The screen that binds a mail service to a stored account. Its intent carries the bind parameters
 * under KEY_SOCIAL_BIND_PARAMS. MailishBindingTaskFactory picks the binding method for the service
 * (its app, or the broker's bind page in the web view); the screen starts the activities the method
 * asks for and hands it their answers. A bound account returns RESULT_OK with its uid; a cancel, an
 * error or an account that is not stored ends with RESULT_CANCELED.
 */
package com.yandex.passport.internal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.api.PassportLoginAction;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.AccountResult;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.PassportViewModelFactory;
import com.yandex.passport.internal.SocialBindParams;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.domik.observers.MailishBindingTaskFactory;
import com.yandex.passport.internal.ui.util.PassportClassLoaders;
import com.yandex.passport.social.login.method.LoginViewModel;
import com.yandex.passport.ui.shared.AuthSdkHost;

public class SocialBindActivity extends AuthSdkHost {

    public static final String KEY_SOCIAL_BIND_PARAMS = "social-bind-params";

    private LoginViewModel viewModel;

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull SocialBindParams params) {
        final Intent intent = new Intent(context, SocialBindActivity.class);
        intent.putExtra(KEY_SOCIAL_BIND_PARAMS, params);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().setExtrasClassLoader(PassportClassLoaders.getClassLoader());
        final SocialBindParams params = getIntent().getParcelableExtra(KEY_SOCIAL_BIND_PARAMS);
        final PassportProcessComponent component = DaggerWrapper.getComponent();
        final MasterAccount account = component.getAccountsRetriever().retrieveAccounts().findByUid(params.getUid());
        if (account == null) {
            finish();
            return;
        }
        final LoginProperties loginProperties = new LoginProperties.LoginPropertiesBuilder()
                .setFilter(new AccountFilter.AccountFilterBuilder().setPrimaryEnvironment(params.getUid().getEnvironment())
                        .build())
                .setTheme(params.getTheme())
                .build();
        viewModel = PassportViewModelFactory.getViewModel(this, LoginViewModel.class, () -> new MailishBindingTaskFactory(
                loginProperties, SocialConfiguration.from(params.getSocialConfiguration()),
                component.getEnvironmentUrls(), component.getSocialReporter(), this, true, account, savedInstanceState)
                .startAuth());
        viewModel.getShowActivityLiveData().observeNonNull(this,
                route -> startActivityForResult(route.createIntent(this), route.getRequestCode()));
        viewModel.getResultLiveData().observeNonNull(this, bound -> {
            setResult(RESULT_OK, new Intent().putExtras(
                    AccountResult.create(bound.getUid(), PassportLoginAction.EMPTY).toBundle()));
            finish();
        });
        viewModel.getFinishLiveData().observeNonNull(this, finished -> finish());
        viewModel.getAuthResult().observeNonNull(this, error -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.handleActivityResult(requestCode, resultCode, data);
    }
}
