/*
 * The mail (IMAP/SMTP) sign-in activity. The router starts it with the login properties and the
 * account to sign in again, when there is one. Its screens share a MailSettingsHost: the address
 * and password first, then, when the server needs them, the IMAP and the SMTP servers' settings.
 * It finishes with the account signed in (a DomikResult), or, for an address of a known service,
 * with that address and service (configuration_to_relogin_with) for the router to sign in with.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.yandex.passport.R;
import com.yandex.passport.api.PassportLoginAction;
import com.yandex.passport.autologin.ui.BackStackActivity;
import com.yandex.passport.autologin.ui.ScreenEntry;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.gimap.GimapIdentifierFragment;
import com.yandex.passport.gimap.ImapSettingsFragment;
import com.yandex.passport.gimap.MailSettings;
import com.yandex.passport.gimap.MailSettingsHost;
import com.yandex.passport.gimap.SmtpSettingsFragment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.ui.theme.PassportThemeKt;

public class MailGIMAPActivity extends BackStackActivity {

    public static Intent createIntent(Context context,
                                      LoginProperties loginProperties,
                                      @Nullable MasterAccount masterAccount) {
        final Intent intent = new Intent(context, MailGIMAPActivity.class);
        intent.putExtras(loginProperties.toBundle());
        if (masterAccount != null) {
            intent.putExtras(MasterAccount.MasterAccountBundler.toBundle(masterAccount));
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        final LoginProperties properties = LoginProperties.fromBundle(extras);
        final MasterAccount masterAccount = MasterAccount.MasterAccountBundler.fromBundleOrNull(extras);
        setTheme(PassportThemeKt.toImmersiveTheme(properties.getTheme(), this));
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);

        final String login = properties.getLoginHint() != null ? properties.getLoginHint()
                : masterAccount != null ? masterAccount.getName() : null;
        final MailSettingsHost host = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MailSettingsHost(properties.getFilter().getPrimaryEnvironment(),
                        MailSettings.create(properties.getFilter().getPrimaryEnvironment(), login));
            }
        }).get(MailSettingsHost.class);
        host.getAccountLiveData().observe(this, account -> {
            DomikResult result = DomikResult.DomikResultFactory.create(account, null, PassportLoginAction.PASSWORD);
            setResult(RESULT_OK, new Intent().putExtras(result.toBundle()));
            finish();
        });
        host.getProviderLiveData().observe(this, provider -> {
            Intent data = new Intent();
            data.putExtra(AccountManager.KEY_ACCOUNT_NAME, provider.first);
            data.putExtra(RouterActivity.KEY_CONFIGURATION_TO_RELOGIN_WITH, provider.second);
            setResult(RESULT_OK, data);
            finish();
        });

        if (savedInstanceState == null) {
            pushScreen(new ScreenEntry(GimapIdentifierFragment::newInstance, GimapIdentifierFragment.TAG, true));
        }
    }

    /** The incoming (IMAP) server's settings. */
    public void showImapStep() {
        pushScreen(new ScreenEntry(ImapSettingsFragment::newInstance, ImapSettingsFragment.TAG, true));
    }

    /** The outgoing (SMTP) server's settings. */
    public void showSmtpStep() {
        pushScreen(new ScreenEntry(SmtpSettingsFragment::newInstance, SmtpSettingsFragment.TAG, true));
    }
}
