/*
 * Builds login properties from the launching intent, asks AccountChooserViewModel to load
 * accounts, and shows a fading progress bar meanwhile. When the view model publishes a selection
 * state, the login flow is started for result after the reporter session is reset. The returned
 * result is passed through on failure, triggers a reload with a login hint on a relogin request,
 * is forwarded when it already holds an AccountResult, and otherwise is turned into an
 * AccountManager-style bundle. The properties field is shared state that a relogin replaces, and
 * the intent extras are rewritten to match.
 */
package com.yandex.passport.internal.ui.router;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.api.PassportSocialConfiguration;
import com.yandex.passport.internal.AccountResult;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.AuthConstants;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.LoginPropertiesHelper;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.PassportViewModelFactory;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.ui.shared.AuthSdkHost;
import com.yandex.passport.internal.ui.domik.selector2.AccountChooserViewModel;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.domik.result.PhoneNumberDomikResult;
import com.yandex.passport.gimap.MailProvider;
import com.yandex.passport.internal.ui.theme.PassportThemeKt;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.ui.util.StringUtil;
import com.yandex.passport.internal.ui.util.ViewUtils;

import java.util.List;

/**
 * Loads the accounts, then starts the login flow with them and returns its result.
 * Restarts the flow with a login hint when the result asks to relogin with another configuration.
 */

public class RouterActivity extends AuthSdkHost {
    /**
     * The only request code this activity issues; onActivityResult throws for any other.
     */
    public static final int REQUEST_CODE_ROUTER = 1;
    /**
     * Extra holding a MailProvider; its presence in a successful result restarts the flow instead
     * of finishing.
     */
    public static final String KEY_CONFIGURATION_TO_RELOGIN_WITH = "configuration_to_relogin_with";
    /**
     * When set on a failed or empty result, the activity finishes with finishWithTransition
     * instead of plain finish.
     */
    public static final String KEY_AUTH_SKIPPED = "com.yandex.passport.AUTH_SKIPPED";

    public LoginProperties properties;

    public AccountChooserViewModel routerViewModel;
    public StatefulReporter reporter;
    public ProgressBar progressBar;

    public static Intent createIntent(Context context) {
        return new Intent(context, RouterActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays false when data is null, so a null result always takes the plain finish path.
        boolean authSkipped = false;

        switch (requestCode) {
            case REQUEST_CODE_ROUTER: {
                if (data != null)
                    authSkipped = data.getBooleanExtra(KEY_AUTH_SKIPPED, false);
                break;
            }
            default:
                throw new IllegalStateException("Unknown requestCode");
        }

        // Example: RESULT_CANCELED with AUTH_SKIPPED true sets the canceled result and finishes
        // with a transition; with the flag absent it just finishes.
        if (RESULT_OK != resultCode || data == null || data.getExtras() == null) {
            setResult(resultCode, data);
            if (!authSkipped) {
                finish();
                return;
            }
            finishWithTransition();
        } else if (data.getExtras().containsKey(KEY_CONFIGURATION_TO_RELOGIN_WITH)) {
            // The account name becomes the login hint and must be present, or checkNotNull fails.
            String loginHint = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
            MailProvider mailProvider = (MailProvider) data.getExtras().getSerializable(KEY_CONFIGURATION_TO_RELOGIN_WITH);
            restartWithLoginHint(Preconditions2.checkNotNull(loginHint), mailProvider.getSocialConfiguration());
        } else {
            Bundle extras = data.getExtras();
            // A result that already holds an AccountResult is forwarded as is; any other
            // successful result must parse as a DomikResult.
            if (AccountResult.fromBundleOrNull(extras) != null) {
                // An account result is already present, pass it through as is.
                setResult(RESULT_OK, data);
                finish();
            } else {
                sendAuthResult(DomikResult.DomikResultFactory.fromBundle(data.getExtras()));
            }
        }
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        final PassportProcessComponent component = DaggerWrapper.getComponent();
        // Process-wide properties are merged with the intent, restrictions applied, and the theme
        // set, all before super.onCreate.
        properties = LoginPropertiesHelper.applyRestrictions(this, LoginPropertiesHelper.fromIntent(getIntent(), component.getProperties()));
        setTheme(PassportThemeKt.toParanjaTheme(properties.getTheme(), this));
        super.onCreate(savedInstanceState);
        reporter = component.getStatefulReporter();

        // The lambda only builds the view model when none exists yet for this activity.
        routerViewModel = PassportViewModelFactory.getViewModel(this, AccountChooserViewModel.class, () ->
                new AccountChooserViewModel(component.getAccountsRetriever())
        );

        setContentView(R.layout.passport_activity_router);
        progressBar = findViewById(android.R.id.progress);
        ViewUtils.tintProgressBar(this, progressBar, R.color.passport_progress_bar);
        // Accounts are loaded and the progress bar animated only on a fresh start; the observer
        // below is registered on every creation.
        if (savedInstanceState == null) {
            routerViewModel.loadAccounts(properties);
            animateProgressIn();
        }
        routerViewModel.getAccountsLiveData().observeNonNull(this, this::handleResult);
    }

    public static Intent createIntentWithAccount(Context context, LoginProperties loginProperties) {
        final Intent intent = createIntent(context);
        intent.putExtras(loginProperties.toBundle());
        return intent;
    }

    public static LoginProperties.LoginPropertiesBuilder newPropertiesBuilder() {
        return LoginPropertiesHelper.defaultBuilder();
    }

    private void handleResult(AccountChooserViewModel.SelectionState result) {
        // Each published selection hides the progress bar and starts the login flow, including the
        // reload after a relogin.
        progressBar.setVisibility(View.GONE);
        startLoginFlow(result.getSelectedAccount(), result.getMasterAccounts());
    }

    private void restartWithLoginHint(String loginHint, PassportSocialConfiguration configuration) {
        properties = new LoginProperties.LoginPropertiesBuilder(properties)
                .setLoginHint(loginHint)
                .setSocialConfiguration(configuration)
                .build();
        // onCreate reads properties from the intent, so writing them back keeps the login hint and
        // configuration if the activity is recreated.
        getIntent().putExtras(properties.toBundle());
        routerViewModel.loadAccounts(properties);
    }

    private void startLoginFlow(MasterAccount selectedAccount, List<MasterAccount> allAccounts) {
        // Resetting first makes every flow start, relogin included, begin a fresh reporter
        // session.
        reporter.resetSession();
        reporter.setFromAuthSdk(properties.isFromAuthSdk());
        reporter.setPreferPhonishAuth(properties.getVisualProperties().isPreferPhonishAuth());
        reporter.setSource(properties.getSource());
        startActivityForResult(routerViewModel.createLoginIntent(this, selectedAccount, allAccounts, properties), REQUEST_CODE_ROUTER);
        applyOpenTransition();
    }

    private void animateProgressIn() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(0f);
        progressBar.animate()
                .alpha(1f)
                .setDuration(300L)
                .setStartDelay(100L)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void sendAuthResult(@NonNull DomikResult domikResult) {
        MasterAccount masterAccount = domikResult.getMasterAccount();
        DomikEnvironment accountRow = domikResult.getAccountInfo();
        // The result carries the account uid and the login action from the DomikResult.
        AccountResult result = AccountResult.create(masterAccount.getUid(), domikResult.getLoginAction());

        DatabaseHelper databaseHelper = DaggerWrapper.getComponent().getDatabaseHelper();
        // Clears this account's flag in the database before the result is returned.
        databaseHelper.markAccountUsed(masterAccount.getUid(), false);

        Intent resultData = new Intent();
        resultData.putExtras(result.toBundle());

        Bundle data = new Bundle();
        // Account type is the package name held in AuthConstants, alongside the account name.
        data.putString(AccountManager.KEY_ACCOUNT_TYPE, AuthConstants.PackageHolder.packageName);
        data.putString(AccountManager.KEY_ACCOUNT_NAME, masterAccount.getName());
        // The token extra is written whenever an account row exists, even when its value is empty.
        if (accountRow != null) {
            data.putString(AccountManager.KEY_AUTHTOKEN, accountRow.getValue());
        }

        if (domikResult instanceof PhoneNumberDomikResult) {
            String phoneNumber = ((PhoneNumberDomikResult) domikResult).getPhoneNumber();
            data.putString("phone-number", phoneNumber);
        }

        // The payment-arguments extra is written only when the auth type is non-null.
        boolean hasPaymentArguments = domikResult.getPaymentAuthArguments() != null;
        if (hasPaymentArguments) {
            data.putParcelable("payment-arguments", domikResult.getPaymentAuthArguments());
        }

        resultData.putExtras(data);

        // Unlike the extra above, hasAuthToken needs a row whose value is non-empty after
        // StringUtil.nullIfEmpty.
        boolean hasAuthToken = accountRow != null
                && StringUtil.nullIfEmpty(accountRow.getValue()) != null;
        // Reports the uid value with both flags before the result is set.
        eventReporter.reportAuthResult(masterAccount.getUid().getValue(), hasAuthToken, hasPaymentArguments);
        setResult(RESULT_OK, resultData);
        // Always finishes with RESULT_OK and the combined AccountResult and AccountManager extras.
        finishWithTransition();
    }
}
