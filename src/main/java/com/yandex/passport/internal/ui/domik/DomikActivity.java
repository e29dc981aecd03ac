/*
 * The sign-in screens' activity. It builds the screens' component from the intent's login
 * properties and accounts, shows each screen the flow posts to CommonViewModel, and returns the
 * flow's result (a DomikResult bundle) to whoever started it. The first screen is the identifier,
 * the phone number when a phone is to be bound to a stored account, or the service's sign-in when
 * the properties name a social or mail service (getSocialConfiguration).
 * Errors the screens cannot show themselves are shown here for a while in a TemporaryErrorView above
 * the screens; a fatal one ends the flow. While there is no connection (ConnectivityLiveData), an
 * ErrorView above them says so.
 * When the caller asks for the bank sign-in's task id (isSberbankTrackIdRequired) the first screen is
 * the bank sign-in, and the task id it gets is the result, under RESULT_TASK_ID.
 */
package com.yandex.passport.internal.ui.domik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.yandex.passport.R;
import com.yandex.passport.a.t.oauth.BindPhoneSubmitParams;
import com.yandex.passport.a.t.oauth.bindphone.BindPhoneFragment;
import com.yandex.passport.api.PassportLoginAction;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.autologin.ui.BackStackActivity;
import com.yandex.passport.autologin.ui.ScreenEntry;
import com.yandex.passport.core.ui.domik.Environment;
import com.yandex.passport.domik.di.DomikModule;
import com.yandex.passport.domik.di.LoginComponent;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.domik.result.CommonViewModel;
import com.yandex.passport.domik.result.SettingsFragmentCallable;
import com.yandex.passport.delivery.TaskId;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.callbacks.IdentifierFragment;
import com.yandex.passport.internal.ui.theme.PassportThemeKt;
import com.yandex.passport.internal.widget.ErrorView;
import com.yandex.passport.internal.widget.TemporaryErrorView;
import com.yandex.passport.network.ConnectivityLiveData;
import com.yandex.passport.sberbank.SberbankAuthFragment;
import com.yandex.passport.ui.shared.DomikErrors;

import java.util.List;

public class DomikActivity extends BackStackActivity implements Environment {
    public static final String KEY_IS_RELOGIN = "is_relogin";
    public static final String KEY_IS_FROM_ROUTER = "is_from_router";
    /** The result code of a flow that ends with the bank sign-in's task id (a TaskId bundle). */
    public static final int RESULT_TASK_ID = 3;

    private LoginComponent loginComponent;

    public static Intent createIntent(Context context,
                                      LoginProperties loginProperties,
                                      List<MasterAccount> masterAccounts,
                                      @Nullable MasterAccount selectedAccount,
                                      boolean isRelogin,
                                      boolean isFromRouter) {
        final Intent intent = new Intent(context, DomikActivity.class);
        intent.putExtras(loginProperties.toBundle());
        intent.putExtras(MasterAccount.MasterAccountBundler.toBundle(masterAccounts));
        if (selectedAccount != null) {
            intent.putExtras(MasterAccount.MasterAccountBundler.toBundle(selectedAccount));
        }
        intent.putExtra(KEY_IS_RELOGIN, isRelogin);
        intent.putExtra(KEY_IS_FROM_ROUTER, isFromRouter);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        final LoginProperties properties = LoginProperties.fromBundle(extras);
        setTheme(PassportThemeKt.toImmersiveTheme(properties.getTheme(), this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_domik);
        final ErrorView networkErrorView = findViewById(R.id.passport_error_network);
        final TemporaryErrorView errorView = findViewById(R.id.passport_error_temporary);
        new ErrorView.ErrorViewStack(findViewById(R.id.container), networkErrorView, errorView).attachListeners();
        ConnectivityLiveData.create(this).observe(this, connected -> {
            if (connected) {
                networkErrorView.hideAnimated();
            } else {
                networkErrorView.show(getString(R.string.passport_error_network));
            }
        });

        final CommonViewModel commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        final List<MasterAccount> masterAccounts = MasterAccount.MasterAccountBundler.fromBundleList(extras);
        loginComponent = DaggerWrapper.getComponent().createLoginComponent(new DomikModule(properties, commonViewModel,
                masterAccounts));
        commonViewModel.screen.observe(this, this::pushScreen);
        commonViewModel.result.observe(this, result -> {
            setResult(RESULT_OK, new Intent().putExtras(result.toBundle()));
            finish();
        });
        commonViewModel.taskIdData.observe(this, taskId -> {
            setResult(RESULT_TASK_ID, new Intent().putExtras(new TaskId(taskId).toBundle()));
            finish();
        });
        final DomikErrors errors = new DomikErrors();
        commonViewModel.errorMessage.observe(this, message -> errorView.show(message.toString()));
        commonViewModel.errorEvent.observe(this, action -> errorView.show(getString(errors.getErrorMessage(action.getCode()))));
        commonViewModel.fatalErrorEvent.observe(this, action -> finish());

        if (savedInstanceState == null && properties.isSberbankTrackIdRequired()) {
            pushScreen(new ScreenEntry(() -> SberbankAuthFragment.newInstance(AuthTrack.create(properties), true),
                    SberbankAuthFragment.Companion.getTAG(), false));
        } else if (savedInstanceState == null) {
            final MasterAccount bindPhoneAccount = properties.getBindPhoneProperties() == null ? null
                    : masterAccounts.stream()
                    .filter(account -> account.getUid().equals(properties.getBindPhoneProperties().getUid()))
                    .findFirst().orElse(null);
            if (bindPhoneAccount != null) {
                // Binding a phone to a stored account starts at the phone number, with its token.
                final BindPhoneSubmitParams params = BindPhoneSubmitParams.create(properties,
                        DomikResult.DomikResultFactory.create(bindPhoneAccount, null, PassportLoginAction.EMPTY));
                pushScreen(new ScreenEntry(() -> BindPhoneFragment.newInstance(params), BindPhoneFragment.TAG, false));
            } else if (properties.getSocialConfiguration() != null) {
                loginComponent.getDomikRouter().startSocialAuthorization(true,
                        SocialConfiguration.from(properties.getSocialConfiguration()), false, null);
            } else {
                pushScreen(new ScreenEntry(new SettingsFragmentCallable<>(AuthTrack.create(properties), null),
                        IdentifierFragment.TAG, false));
            }
        }
    }

    @Override
    public LoginComponent getLoginComponent() {
        return loginComponent;
    }

    @Override
    public void onBackPressed() {
        final Fragment screen = getSupportFragmentManager().findFragmentById(R.id.container);
        if (screen instanceof BaseDomikFragment) {
            ((BaseDomikFragment<?, ?>) screen).onBackPressed();
        }
        super.onBackPressed();
    }
}
