/*
 * Builds the result Bundles an Android account authenticator hands back to AccountManager: intents
 * for adding or re-entering an account, boolean results, error codes and tokens. getAuthToken is
 * the main path. It checks the token type, derives a Config from the options bundle, finds the
 * matching master account, and then fetches a token only when the device is online. Each failed
 * check returns at once with an error or relogin bundle, so later steps can rely on the earlier
 * values being non-null.
 */
package com.yandex.passport.internal.core.authenticator;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yandex.auth.ConfigData;
import com.yandex.passport.R;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.internal.core.auth.AccountChangeHelper;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.ui.util.NetworkUtils;

import app.util.CommonUtils;

import java.io.IOException;

import org.json.JSONException;

public class AuthenticatorBundles {
    public static final String CLIENT_ID_KEY = "clientId";
    public static final String CONFIG_KEY = "config";

    /**
     * Returns no result directly. AccountManager gets an intent under KEY_INTENT that opens
     * RouterActivity with the system add-account action, and the caller's response object travels
     * inside that intent.
     */
    public static Bundle createAddAccountResult(Context context, AccountAuthenticatorResponse response) {
        Intent intent = RouterActivity.createIntent(context);
        intent.setAction("com.yandex.passport.ACTION_SYSTEM_ADD_ACCOUNT");
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        return CommonUtils.bundleWithParcelable(AccountManager.KEY_INTENT, intent);
    }

    public static Bundle createBooleanResult(boolean result) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, result);
        return bundle;
    }

    /**
     * The options bundle must be non-null and may be changed in place. Checks run in a fixed order
     * (token type, config, account, master token, network, auth options), and only the last step
     * touches the network.
     */
    public static Bundle getAuthToken(Context context, AccountStorage accountStorage,
                                      AccountChangeHelper accountChangeHelper,
                                      AccountAuthenticatorResponse response, Account account,
                                      String authTokenType, Bundle options) {
        if (TextUtils.isEmpty(authTokenType)) {
            return createErrorResult(AccountManager.ERROR_CODE_BAD_REQUEST, "empty authTokenType for account " + account);
        }

        // Without a serialized config the token type is taken as the client id
        if (!options.containsKey(CONFIG_KEY)) {
            // Writes into the caller's bundle. For example, a token type of "abc" with no config
            // entry leaves clientId set to "abc" before ConfigData.from reads the options.
            options.putString(CLIENT_ID_KEY, authTokenType);
        }
        ConfigData configData = ConfigData.from(options);
        if (configData == null) {
            // The numeric codes here and below are passed through to AccountManager as they are,
            // beside its standard constants.
            return createErrorResult(103, "can't deserialize config");
        }
        Config config = configData.toProperties();
        if (config == null) {
            return createErrorResult(200, "empty clientId and clientSecret");
        }

        // An account known to the system but absent from local storage yields code 104 with the
        // incorrect-password message.
        MasterAccount masterAccount = accountStorage.retrieveAccounts().findByName(account.name);
        if (masterAccount == null) {
            Logger.log(account + " not found in system");
            return createErrorResult(104, context.getString(R.string.passport_login_incorrect_password));
        }

        // A stored account with no master token value gets a relogin intent instead of an error,
        // so the user can sign in again.
        if (masterAccount.getMasterToken().getValue() == null) {
            Logger.log(account + " not authorized, go to login activity");
            return createReloginResult(context, account);
        }

        if (NetworkUtils.isOnline(context)) {
            // Auth options are picked by the environment of the account's uid. If that environment
            // has none, the result is code 103.
            AuthOptions authOptions = config.getCredentials(masterAccount.getUid().getEnvironment());
            if (authOptions == null) {
                return createErrorResult(103, "internal error");
            }

            try {
                // Only the token's string value is returned, and the fourth fetchToken argument is
                // always null here.
                return createTokenResult(account, accountChangeHelper.fetchToken(masterAccount, authOptions, config, null).getValue());
            } catch (InvalidTokenException e) {
                Logger.log(account + " not authorized, go to login activity");
                return createReloginResult(context, account);
            } catch (IOException | JSONException e) {
                Logger.logError("io exception while getting token", e);
                return createErrorResult(AccountManager.ERROR_CODE_NETWORK_ERROR, context.getString(R.string.passport_error_network));
            } catch (Exception e) {
                // Any other exception becomes BAD_REQUEST, with its message appended after
                // "internal error: ".
                return createErrorResult(AccountManager.ERROR_CODE_BAD_REQUEST, CommonUtils.startBuilder("internal error: ").append(e.getMessage()).toString());
            }
        } else {
            // Offline devices get a network error without any fetch being tried.
            return createErrorResult(AccountManager.ERROR_CODE_NETWORK_ERROR, context.getString(R.string.passport_error_network));
        }
    }

    public static Bundle createErrorResult(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt(AccountManager.KEY_ERROR_CODE, code);
        bundle.putString(AccountManager.KEY_ERROR_MESSAGE, message);
        return bundle;
    }

    /**
     * Name and type are copied from the Account so the result identifies which account the token
     * belongs to.
     */
    public static Bundle createTokenResult(Account account, String token) {
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        return bundle;
    }

    /**
     * Unlike createAddAccountResult, this intent carries no authenticator response, only the
     * relogin action and the account name.
     */
    public static Bundle createReloginResult(Context context, Account account) {
        Intent intent = RouterActivity.createIntent(context);
        intent.setAction("com.yandex.auth.intent.RELOGIN");
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);

        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
