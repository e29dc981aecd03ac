package com.yandex.passport.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.yandex.passport.apiimpl.PassportApiImpl;
import com.yandex.passport.di.DaggerPassportProcessComponent;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.AccountResult;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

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

    /** The end of the library's process name, as the manifest's passport_process_name gives it. */
    private static final String PROCESS_SUFFIX = ":passport";

    private Passport() {
    }

    /** Whether this process is the library's own, where its provider and services run. */
    public static boolean isInPassportProcess() {
        return currentProcessName().endsWith(PROCESS_SUFFIX);
    }

    private static String currentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            final byte[] buffer = new byte[256];
            final int length = Math.max(in.read(buffer), 0);
            return new String(buffer, 0, length, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Builds the library's dependency graph for this process from the app's properties (its
     * credentials and OkHttp builder), and starts the daily fetch of the experiments. The
     * library's process calls it from its Application.
     */
    public static void initializePassport(Context context, PassportProperties properties) {
        final Context appContext = context.getApplicationContext();
        DaggerWrapper.setComponent(DaggerPassportProcessComponent.builder()
                .context(appContext)
                .reporter(PassportApiImpl.createReporter(appContext))
                .config((Config) properties)
                .build());
        DaggerWrapper.getComponent().getExperimentsLoader().enqueueDailyNetworkLoading();
    }

    /** The app's end of the library's calls; they run in the library's process. */
    public static PassportApi createPassportApi(Context context) {
        return new PassportApiImpl(context, PassportApiImpl.createReporter(context));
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
