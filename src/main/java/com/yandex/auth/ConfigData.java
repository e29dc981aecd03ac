/*
 * Holds legacy authenticator settings that arrive as a Java-serialized object inside a Bundle, and
 * converts them into passport LoginProperties and Config objects. from(Bundle) reads the byte
 * array under KEY_CONFIG and passes it to from(byte[]), which deserializes it and returns null
 * when the key is missing or reading fails. toLoginProperties builds an account filter from the
 * credentials, mAuthMode flags and mServices, then adds package, theme, account selection and
 * requirement flags. toProperties registers client credentials per environment and returns null
 * when none apply. Both conversions read the public fields as they stand at call time.
 */
package com.yandex.auth;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.ui.util.StringUtil;
import com.yandex.passport.api.PassportTheme;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Bean with Authenticator Config Parameters
 */

public class ConfigData implements Serializable {

    /**
     * Serialized bytes must carry this same value; if it differs, reading throws an IOException
     * and from(byte[]) returns null.
     */
    public static final long serialVersionUID = -6198543586016091535L;

    /**
     * Bundle key under which from(Bundle) expects the serialized bytes.
     */
    public static final String KEY_CONFIG = "config";

    public String mUuid;
    public String mClientId;
    public String mClientSecret;
    public String mXtokenClientId;
    public String mXtokenClientSecret;
    public String mPaymentClientId;
    public String mPaymentClientSecret;
    public String mClientAuthority = null;
    public String mAccountContractAuthority;
    public String mOauthHost;
    public String mRegistratorHost;
    public boolean mOauthSecure = true;
    public String mYtOauthHost;
    public String mYtClientId;
    public String mYtClientSecret;
    public String mYtXtokenClientId;
    public String mYtXtokenClientSecret;
    public boolean mYtOauthSecure = true;
    public String mPaymentOauthHost;
    public boolean mPaymentOauthSecure = true;
    public String mAppVersion;
    public String mPackageName;
    public String mClid;
    public String mEulaUrl;
    public boolean mUidRequired;
    public boolean mIsDebugApp;
    public String mDeviceId;
    public String mGeoLocation;
    /**
     * A bit set of AuthModeUtils flags, login only by default.
     */
    public int mAuthMode = AuthModeUtils.MODE_LOGIN;
    /**
     * A null array counts as neither LOGIN nor TEAM being enabled in the environment checks.
     */
    public Service[] mServices;

    /**
     * Only DARK changes the theme passed on in toLoginProperties; every other value keeps the
     * builder's default.
     */
    public Theme mTheme = Theme.LIGHT;
    public boolean mSkipAccountList = false;
    public boolean mSkipSingleAccount = false;
    public boolean mShowSelectedAccount = false;
    public String mSelectedAccount = null;
    public boolean mRegistrationPhoneRecoveryOnly = false;
    public boolean mKit = false;

    public String mSelectedPassword;
    /**
     * Null behaves like PROD; only TEST selects the testing environment.
     */
    public Affinity mAffinity;

    public String mCaptchaKey;
    public byte[] mCaptchaImage;
    public String mCaptchaAnswer;

    public int mErrorCode;
    public String mErrorMessage;

    public String mRetailToken = null;
    public boolean mHandleLinksSelf = false;


    /**
     * Enum constants are serialized by name, so renaming or removing one breaks reading data that
     * uses it.
     */
    enum Theme {
        DARK,
        LIGHT,
        KIT,

        ERIKA_LIGHT,
        ERIKA
        ,
        MUSIC,
        MUSIC_UA;
    }

    enum Affinity {
        PROD,
        TEST;
    }

    /**
     * PAYMENT is not consulted by either conversion in this class.
     */
    public enum Service {
        // ClientId, ClientSecret
        LOGIN,
        // YtClientId, YtClientSecret
        TEAM,
        PAYMENT;
    }

    @Nullable
    public static ConfigData from(@Nullable Bundle extras) {
        if (extras == null) {
            return null;
        }
        // A missing key yields null, just like null extras.
        byte[] bytes = extras.getByteArray(ConfigData.KEY_CONFIG);
        if (bytes == null) {
            return null;
        }
        return ConfigData.from(bytes);
    }

    /**
     * IOException or ClassNotFoundException while reading is logged and turned into null; the
     * stream is closed in finally on every path, and a failing close is ignored.
     */
    @Nullable
    public static ConfigData from(@Nullable byte[] bytes) {
        ObjectInputStream oin = null;
        try {
            oin = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return (ConfigData) oin.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.error("from: can't deserialize legacy config", e);
            return null;
        } finally {
            try {
                if (oin != null) {
                    oin.close();
                }
            } catch (IOException ignore) {
                // ignore
            }
        }
    }

    private Environment getNonTeamEnvironment() {
        // Only Affinity.TEST maps to TESTING; PROD and null map to PRODUCTION.
        return  mAffinity != null && mAffinity == Affinity.TEST ? Environment.TESTING : Environment.PRODUCTION;
    }

    private Environment getTeamEnvironment() {
        return Environment.TEAM_PRODUCTION;
    }

    /**
     * Needs both client id and secret, LOGIN in mServices, and a mode that is not exactly
     * MODE_TEAM, so a combined mode such as 2|4 = 6 still passes.
     */
    private boolean isNonTeamEnvironmentAllowed() {
        return mClientId != null &&
                mClientSecret != null &&
                !AuthModeUtils.modeEquals(mAuthMode, AuthModeUtils.MODE_TEAM) &&
                mServices != null &&
                Arrays.asList(mServices).contains(Service.LOGIN);
    }

    /**
     * Team needs the TEAM bit anywhere in the mode, so mode 6 with both services and credential
     * pairs passes this and the non-team check.
     */
    private boolean isTeamEnvironmentAllowed() {
        return mYtClientId != null &&
                mYtClientSecret != null &&
                AuthModeUtils.hasFlag(mAuthMode, AuthModeUtils.MODE_TEAM) &&
                mServices != null && Arrays.asList(mServices).contains(Service.TEAM);
    }

    @NonNull
    private AccountFilter toFilter() {
        boolean isTeamEnvAllowed = isTeamEnvironmentAllowed();
        boolean isNonTeamEnvAllowed = isNonTeamEnvironmentAllowed();
        int authMode = mAuthMode;

        AccountFilter.AccountFilterBuilder builder = new AccountFilter.AccountFilterBuilder();
        // With both allowed the non-team environment is primary and team is secondary.
        if (isTeamEnvAllowed && isNonTeamEnvAllowed) {
            builder.setPrimaryEnvironment(getNonTeamEnvironment());
            builder.setSecondaryTeamEnvironment(getTeamEnvironment());
        }
        else if (isTeamEnvAllowed) {
            builder.setPrimaryEnvironment(getTeamEnvironment());
        }
        else {
            // Reached when only non-team or neither is allowed, so a primary environment is always
            // set.
            builder.setPrimaryEnvironment(getNonTeamEnvironment());
        }

        // Exactly 16 restricts to phonish accounts and skips the other flags; a combined value
        // like 18 goes to the else branch and includes phonish alongside other accounts.
        if (AuthModeUtils.modeEquals(authMode, AuthModeUtils.MODE_PHONE)) { // only phonish
            builder.onlyPhonish();
        }
        else {
            if (AuthModeUtils.hasFlag(authMode, AuthModeUtils.MODE_PHONE)) {
                builder.includePhonish();
            }
            if (AuthModeUtils.hasFlag(authMode, AuthModeUtils.MODE_EXTERNAL_MAIL)) {
                builder.includeMailish();
            }
            // Social accounts are dropped unless the SOCIAL bit is set, e.g. mode 18 excludes
            // them.
            if (!AuthModeUtils.hasFlag(authMode, AuthModeUtils.MODE_SOCIAL)) {
                builder.excludeSocial();
            }
        }

        return builder.build();
    }

    /**
     * Convert {@link ConfigData} to {@link LoginProperties}.
     *
     * @param additionOnly behavior - if add account only.
     * @param filterName - optional account to select. If empty,
     *                   {@link ConfigData#mSelectedAccount} is used.
     * @return {@link LoginProperties}.
     */
    @NonNull
    public LoginProperties toLoginProperties(boolean additionOnly, @Nullable String filterName) {
        // The filter is recomputed from the current fields on every call.
        LoginProperties.LoginPropertiesBuilder builder = new LoginProperties.LoginPropertiesBuilder()
                .setFilter(toFilter())
                .setSource("passport/legacy_am");

        if (mPackageName != null) {
            builder.setApplicationPackageName(mPackageName);
            // The version is set only together with a package name; mAppVersion alone is ignored.
            builder.setApplicationVersion(StringUtil.sanitizeVersion(mAppVersion));
        }

        if (mTheme == ConfigData.Theme.DARK) {
            builder.setTheme(PassportTheme.DARK);
        }

        // A non-empty filterName wins; null or empty falls back to mSelectedAccount, and if that
        // is null no account is preselected.
        if (!TextUtils.isEmpty(filterName)) {
            builder.selectAccount(filterName);
        }
        else if (mSelectedAccount != null) {
            builder.selectAccount(mSelectedAccount);
        }

        if (mRegistrationPhoneRecoveryOnly) {
            builder.requireRegistrationWithPhone();
        }
        if (additionOnly) {
            builder.requireAdditionOnly();
        }

        return builder.build();
    }

    @Nullable
    public Config toProperties() {
        Config.Builder configBuilder = new Config.Builder();

        boolean hasLoginCredentials = false;
        boolean hasTeamCredentials = false;

        // Non-team credentials are added whenever both strings exist, without checking mServices
        // or the mode, while team credentials also need isTeamEnvironmentAllowed.
        if (mClientId != null && mClientSecret != null) {
            configBuilder.addCredentials(getNonTeamEnvironment(), AuthOptions.Credentials.of(mClientId, mClientSecret));
            hasLoginCredentials = true;
        }
        if (mYtClientId != null && mYtClientSecret != null && isTeamEnvironmentAllowed()) {
            configBuilder.addCredentials(getTeamEnvironment(), AuthOptions.Credentials.of(mYtClientId, mYtClientSecret));
            hasTeamCredentials = true;
        }

        // Without any credentials there is nothing to configure
        if (hasLoginCredentials || hasTeamCredentials) {
            // Package, version, clid and geolocation are applied only once at least one credential
            // pair was added.
            if (mPackageName != null) {
                configBuilder.setApplicationPackageName(mPackageName);
                configBuilder.setApplicationVersion(StringUtil.sanitizeVersion(mAppVersion));
            }
            if (mClid != null) {
                configBuilder.setApplicationClid(mClid);
            }

            if (mGeoLocation != null) {
                configBuilder.setDeviceGeoLocation(mGeoLocation);
            }

            return configBuilder.build();
        } else {
            // Null means no usable credentials, so callers must handle it.
            return null;
        }
    }

}
