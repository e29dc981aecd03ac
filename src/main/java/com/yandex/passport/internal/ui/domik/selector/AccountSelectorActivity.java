/*
 * Lets the user pick one of the accounts passed in the launching intent, or hands straight over to
 * DomikActivity when that list is empty. The loaded login properties and account list are kept in
 * fields, and every DomikActivity start reuses them. Callbacks from the selector dialog either
 * return a DomikResult directly or open DomikActivity for result. Results coming back are
 * forwarded to the caller, except a cancel while the selector is still shown. Reporter state is
 * saved and restored across recreation.
 */
package com.yandex.passport.internal.ui.domik.selector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.passport.R;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.ui.shared.AuthSdkHost;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.internal.ui.social.LoginFlowHelper;
import com.yandex.passport.accountselector.AccountSelectorDialogFragment;
import com.yandex.passport.accountselector.AccountSelectorInteraction;
import com.yandex.passport.internal.ui.theme.PassportThemeKt;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.ui.domik.DomikActivity;

import java.util.List;

/**
 *
 * AccountSelectorActivity presents list of registered accounts, user can make a choice
 * and proceed to authentication, or open the authentication flow.
 *
 */

public class AccountSelectorActivity extends AuthSdkHost implements AccountSelectorInteraction {
    /**
     * Bundle key under which onSaveInstanceState stores the reporter state and onCreate reads it
     * back on recreation.
     */
    public static final String KEY_REPORTER_SESSION_HASH = "reporter_session_hash";
    public StatefulReporter reporter;
    /**
     * onActivityResult never checks the request code, so every result it receives is handled as
     * coming from DomikActivity.
     */
    public static final int REQUEST_CODE_DOMIK = 1;
    public LoginProperties loginProperties;
    /**
     * Read from the launching intent and passed whole to every DomikActivity start, whichever
     * account is chosen.
     */
    public List<MasterAccount> selectedAccounts;

    public ExperimentsSchema authRouter;

    public static Intent createIntent(
            Context context,
            LoginProperties loginProperties,
            List<MasterAccount> selectedAccounts) {
        // Both extras go on the same intent that onCreate reads back with getIntent().getExtras().
        final Intent intent = new Intent(context, AccountSelectorActivity.class);
        intent.putExtras(loginProperties.toBundle());
        intent.putExtras(((MasterAccount.MasterAccountBundler) null).toBundle(selectedAccounts));
        return intent;
    }

    @Override
    public void dismiss() {
        // commitAllowingStateLoss lets the removal go through even after state was saved. With the
        // fragment gone, a later cancel from DomikActivity finishes this activity instead of
        // returning to the picker.
        final Fragment selectorFragment = getSupportFragmentManager().findFragmentByTag(AccountSelectorDialogFragment.TAG);
        if (selectorFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(selectorFragment).commitAllowingStateLoss();
        }
        startDomikActivity(null, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel, stay while the selector is still present so the user can pick again; when it
        // is absent, as after an empty account list or dismiss, nothing is left on screen and the
        // activity finishes without setting a result.
        if (resultCode == RESULT_CANCELED) {
            final Fragment selectorFragment = getSupportFragmentManager().findFragmentByTag(AccountSelectorDialogFragment.TAG);
            if (selectorFragment == null) {
                finish();
            }
            return;
        }

        // Any other result code, RESULT_OK included, is forwarded unchanged with its data.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        // checkNotNull fails at once if the intent carries no extras.
        final Bundle loginPropertiesBundle = Preconditions2.checkNotNull(getIntent().getExtras());
        loginProperties = LoginProperties.Companion.fromBundle(loginPropertiesBundle);
        selectedAccounts = ((MasterAccount.MasterAccountBundler) null).fromBundleList(getIntent().getExtras());

        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // it.
        setTheme(PassportThemeKt.toParanjaTheme(loginProperties.getTheme(), this));

        PassportProcessComponent component = DaggerWrapper.getComponent();
        reporter = component.getStatefulReporter();
        authRouter = component.getExperimentsSchema();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_account_selector);

        // Only a fresh start picks the first screen; on recreation no new screen is started and
        // only the reporter session is restored.
        if (savedInstanceState == null) {
            if (selectedAccounts.isEmpty()) {
                startDomikActivity(null, false);
            } else {
                showAccountChooser(selectedAccounts);
            }
        } else {
            Bundle bundle = savedInstanceState.getBundle(KEY_REPORTER_SESSION_HASH);
            reporter.restoreFromBundle(bundle);
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_REPORTER_SESSION_HASH, reporter.toBundle());
    }

    @Override
    public void showStatus(DomikResult result) {
        // The result is returned directly only when no phone binding is requested and
        // LoginFlowHelper does not restrict this account; otherwise DomikActivity continues with
        // that account preselected.
        if (loginProperties.getBindPhoneProperties() == null
                && !LoginFlowHelper.isRestricted(loginProperties, authRouter, result.getMasterAccount()))
            finishWithResult(result);
        else
            startDomikActivity(result.getMasterAccount(), false);
    }

    private void showAccountChooser(List<MasterAccount> masterAccounts) {
        final Fragment selectorFragment = getSupportFragmentManager().findFragmentByTag(AccountSelectorDialogFragment.TAG);
        // The tag lookup stops a second dialog being added when one is already shown.
        if (selectorFragment == null) {
            AccountSelectorDialogFragment dialogFragment = AccountSelectorDialogFragment
                    .Companion.newInstance(loginProperties, masterAccounts);
            dialogFragment.show(getSupportFragmentManager(), AccountSelectorDialogFragment.TAG);
        }
    }

    @Override
    public void showAccounts(List<MasterAccount> masterAccounts) {
        // The given list is ignored; DomikActivity gets the accounts from the intent and no
        // preselected account.
        startDomikActivity(null, false);
    }

    @Override
    public void showAccountSelection(List<MasterAccount> masterAccounts, MasterAccount selectedAccount) {
        // The only start with stayInSelect set to true.
        startDomikActivity(selectedAccount,true);
    }

    private void startDomikActivity(MasterAccount selectedAccount, boolean stayInSelect) {
        Intent intent = DomikActivity.createIntent(this, loginProperties, selectedAccounts, selectedAccount,
                stayInSelect, false);
        startActivityForResult(intent, REQUEST_CODE_DOMIK);
        overridePendingTransition(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out);
    }

    private void finishWithResult(DomikResult domikResult) {
        Intent resultIntent = new Intent();
        resultIntent.putExtras(domikResult.toBundle());
        // The result always carries RESULT_OK with the DomikResult bundle as extras.
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
