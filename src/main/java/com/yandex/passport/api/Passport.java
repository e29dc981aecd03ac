package com.yandex.passport.api;

import android.content.Intent;

import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.AccountResult;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;

/**
 * The account library's entry point for the app: the environments, and builders for the values
 * its calls take.
 */
public final class Passport {

    public static final PassportEnvironment PASSPORT_ENVIRONMENT_PRODUCTION = Environment.PRODUCTION;
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_TEAM_PRODUCTION = Environment.TEAM_PRODUCTION;
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_TESTING = Environment.TESTING;
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_TEAM_TESTING = Environment.TEAM_TESTING;
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_RC = Environment.RC;

    private Passport() {
    }

    public static PassportCredentials createPassportCredentials(String encryptedId, String encryptedSecret) {
        return AuthOptions.Credentials.of(encryptedId, encryptedSecret);
    }

    public static PassportProperties.Builder createPassportPropertiesBuilder() {
        return new Config.Builder();
    }

    public static PassportFilter.Builder createPassportFilterBuilder() {
        return new AccountFilter.AccountFilterBuilder();
    }

    public static PassportLoginProperties.Builder createPassportLoginPropertiesBuilder() {
        return new LoginProperties.LoginPropertiesBuilder();
    }

    public static PassportAutoLoginProperties.Builder createPassportAutoLoginPropertiesBuilder() {
        return new AutoLoginParams.Builder();
    }

    /** The result a login screen returned in its Intent; throws when the Intent holds none. */
    public static PassportLoginResult createPassportLoginResult(Intent data) {
        return AccountResult.fromBundle(data.getExtras());
    }
}
