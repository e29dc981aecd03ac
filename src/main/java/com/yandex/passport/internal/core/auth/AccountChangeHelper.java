/*
 * Gets an account's client (OAuth) token for a client. A token kept on the device for the
 * account's uid and the client id is used first, then one the legacy token database keeps under
 * the account's name. Otherwise the account's environment backend exchanges the master token for
 * a client token, which is kept for next time. The request gives the page a payment confirmation
 * returns to; on a retry after such a confirmation it also carries the confirmation's context id.
 * It adds no analytics pair of its own: every request already names the app as Config gives it.
 */
package com.yandex.passport.internal.core.auth;

import android.net.Uri;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.db.LocalSettings;
import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.model.PaymentAuthArguments;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.PaymentAuthRequired;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;

public class AccountChangeHelper {
    public final EnvironmentUrls environmentUrls;
    public final PreferenceStorage preferenceStorage;
    public final LocalSettings localSettings;
    public final EventReporter eventReporter;

    @Inject
    public AccountChangeHelper(EnvironmentUrls environmentUrls, PreferenceStorage preferenceStorage,
                               LocalSettings localSettings, EventReporter eventReporter) {
        this.environmentUrls = environmentUrls;
        this.preferenceStorage = preferenceStorage;
        this.localSettings = localSettings;
        this.eventReporter = eventReporter;
    }

    public DomikEnvironment obtainToken(MasterAccount account, AuthOptions authOptions, Config config,
                                        PaymentAuthArguments paymentAuthArguments)
            throws IOException, JSONException, InvalidTokenException, PaymentAuthRequired, RequestException {
        String clientId = authOptions.getClientId();
        DomikEnvironment token = preferenceStorage.getClientToken(account.getUid(), clientId);
        if (token == null) {
            token = localSettings.getClientToken(account.getName(), clientId);
        }
        if (token != null) {
            return token;
        }
        Environment environment = account.getUid().getEnvironment();
        Uri paymentAuthRetpath = environmentUrls.getUrlBuilder(environment).buildCloseWebviewUri();
        token = environmentUrls.getUrlProvider(environment).fetchClientToken(
                account.getMasterToken(),
                authOptions,
                null,
                null,
                paymentAuthRetpath,
                paymentAuthArguments == null ? null : paymentAuthArguments.getPaymentAuthContextId());
        preferenceStorage.putClientToken(account.getUid(), token);
        return token;
    }

    /**
     * obtainToken under the name the auto-login selector and the authenticator call it by.
     */
    public DomikEnvironment fetchToken(MasterAccount account, AuthOptions authOptions, Config config,
                                       PaymentAuthArguments paymentAuthArguments)
            throws IOException, JSONException, InvalidTokenException, PaymentAuthRequired, RequestException {
        return obtainToken(account, authOptions, config, paymentAuthArguments);
    }

    /**
     * obtainToken under the name the account selector calls it by.
     */
    public DomikEnvironment createEnvironment(MasterAccount account, AuthOptions authOptions, Config config,
                                              PaymentAuthArguments paymentAuthArguments)
            throws IOException, JSONException, InvalidTokenException, PaymentAuthRequired, RequestException {
        return obtainToken(account, authOptions, config, paymentAuthArguments);
    }
}
