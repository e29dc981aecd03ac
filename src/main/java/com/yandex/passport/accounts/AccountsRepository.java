/*
 * Exposes stored master accounts as a flat Bundle and checks whether a calling package is on a
 * configured list with a matching signing fingerprint. getAccountsBundle reads accounts from
 * AccountStorage, narrows them with a filter from AuthSdkProperties, and passes the survivors to
 * toBundle, which writes each account under index-prefixed keys. isTrustedApplication walks a
 * string-array resource of package and fingerprint pairs and hands the signature check to
 * checkFingerprint.
 */
package com.yandex.passport.accounts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.yandex.passport.R;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.auth.result.AuthSdkProperties;
import com.yandex.passport.delivery.PassportSettings;

import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AccountsRepository {
    public static final String ACCOUNTS_COUNT_KEY = "com.yandex.auth.ACCOUNTS_COUNT";
    public static final String ACCOUNT_PREFIX = "account-";
    public static final String AVATAR_URL_KEY = "com.yandex.auth.AVATAR_URL";
    public static final String IS_AVATAR_EMPTY_KEY = "com.yandex.auth.IS_AVATAR_EMPTY";
    public static final String KEY_SEPARATOR = "-";
    public static final String PRIMARY_DISPLAY_NAME_KEY = "com.yandex.auth.PRIMARY_DISPLAY_NAME";
    public static final String SECONDARY_DISPLAY_NAME_KEY = "com.yandex.auth.SECONDARY_DISPLAY_NAME";
    public static final String UID_VALUE_KEY = "com.yandex.auth.UID_VALUE";
    public final AccountStorage accountsComponent;

    public enum Action {
        GetAccounts
    }

    public AccountsRepository(AccountStorage accountsComponent) {
        this.accountsComponent = accountsComponent;
    }

    public Bundle getAccountsBundle() {
        // Only accounts the filter accepts are counted and written into the Bundle.
        return toBundle(AuthSdkProperties.Companion.createAccountsFilter(false).filter(this.accountsComponent.retrieveAccounts().getMasterAccounts()));
    }

    public boolean isTrustedApplication(Context context, String appId) {
        String[] trustedFingerprints = context.getResources().getStringArray(R.array.passport_trusted_application_fingerprints);
        // Each entry has the form "<package>:<fingerprint>".
        for (String trustedApp : trustedFingerprints) {
            String[] parts = trustedApp.split(":");
            // The package name is compared first, so the package manager is consulted only for
            // listed packages, and the first entry that matches on both name and fingerprint
            // returns true.
            if (TextUtils.equals(parts[0], appId) && checkFingerprint(context.getPackageManager(), appId, parts[1])) {
                return true;
            }
        }
        return false;
    }

    private boolean checkFingerprint(PackageManager packageManager, String packageName, String fingerprint) {
        try {
            return PassportSettings.Companion.forPackage(packageManager, packageName).hasFingerprint(fingerprint);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // A package that is not installed, or a digest algorithm that is unavailable, counts
            // as untrusted instead of letting the exception escape.
            return false;
        }
    }

    public static Bundle toBundle(List<MasterAccount> accounts) {
        Bundle result = new Bundle();
        // Readers use this count to know which indexes exist, from 0 to count minus 1, and an
        // empty list yields a Bundle holding only the count 0.
        result.putInt(ACCOUNTS_COUNT_KEY, accounts.size());
        for (int i = 0; i < accounts.size(); i++) {
            MasterAccount account = accounts.get(i);
            // Keys are ACCOUNT_PREFIX, the index, KEY_SEPARATOR and the field key; for example,
            // the second account's uid goes under "account-1-" followed by UID_VALUE_KEY.
            result.putLong((ACCOUNT_PREFIX + i) + KEY_SEPARATOR + UID_VALUE_KEY, account.getUid().getValue());
            result.putString((ACCOUNT_PREFIX + i) + KEY_SEPARATOR + PRIMARY_DISPLAY_NAME_KEY, account.getPrimaryDisplayName());
            result.putString((ACCOUNT_PREFIX + i) + KEY_SEPARATOR + SECONDARY_DISPLAY_NAME_KEY, account.getSecondaryDisplayName());
            result.putBoolean((ACCOUNT_PREFIX + i) + KEY_SEPARATOR + IS_AVATAR_EMPTY_KEY, account.isAvatarEmpty());
            result.putString((ACCOUNT_PREFIX + i) + KEY_SEPARATOR + AVATAR_URL_KEY, account.getAvatarUrl());
        }
        return result;
    }
}
