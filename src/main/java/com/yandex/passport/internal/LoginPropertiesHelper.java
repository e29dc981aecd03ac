/*
 * Builds LoginProperties for login screens from an incoming Intent and trims options the running
 * package may not use. fromIntent picks a source by priority: the system add-account action, then
 * serialized properties in the extras, then ConfigData extras, then a default builder.
 * applyRestrictions chains disableSberbank and disablePreferPhonish. Each returns its input
 * unchanged when the option is off or the package is on its allow-list; otherwise it throws in
 * debuggable builds or returns a rebuilt copy.
 */
package com.yandex.passport.internal;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yandex.auth.ConfigData;
import com.yandex.passport.internal.ui.util.PassportClassLoaders;

import java.util.Arrays;
import java.util.List;

/**
 * Helper class for getting {@link LoginProperties}.
 */

public class LoginPropertiesHelper {

    /**
     * Allow-list for the includeSberbank filter option, compared with the exact package name of
     * the running app.
     */
    public static final List<String> sberbankPackages =
            Arrays.asList(
                    "ru.yandex.auth.client",
                    "ru.beru.android",
                    "ru.beru.android.qa",
                    "ru.yandex.red.market",
                    "ru.yandex.red.market.inhouse"
            );

    public static final List<String> phonishPackages =
            Arrays.asList("ru.yandex.auth.client", "com.yandex.taxi");

    /**
     * Built once at class load and shared; returned for the system add-account action when Config
     * has no default login properties.
     */
    public static final LoginProperties defaultProperties =
        new LoginProperties.LoginPropertiesBuilder()
            .setFilter(new AccountFilter.AccountFilterBuilder().setPrimaryEnvironment(Environment.PRODUCTION).build())
            .requireAdditionOnly()
            .setSource("passport/settings")
            .build();

    public static LoginProperties fromIntent(Intent intent, Config config) {
        String action = intent.getAction();
        if (TextUtils.equals(action, AuthConstants.IntentConstants.systemAddAccountAction)) {
            if (config.getDefaultLoginProperties() != null) return config.getDefaultLoginProperties();
            return defaultProperties;
        }
        // Extras may be null; the null bundle is still handed to ConfigData.from below.
        Bundle bundle = intent.getExtras();
        if (bundle != null && LoginProperties.Companion.hasLoginProperties(bundle)) {
            return LoginProperties.Companion.fromBundle(bundle);
        } else {
            // Fall back to ConfigData extras
            ConfigData configData = ConfigData.from(bundle);
            if (configData != null) {
                // Only the add-account and relogin actions mark the properties as addition-only;
                // any other action, including null, gives false. If the account name extra is
                // absent, getStringExtra passes null.
                boolean isAdditionOnly = TextUtils.equals(action, AuthConstants.IntentConstants.addAccountAction) ||
                        TextUtils.equals(action, AuthConstants.IntentConstants.reloginAction);
                return configData.toLoginProperties(isAdditionOnly, intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
            } else {
                // Unlike defaultProperties, this default excludes social accounts and does not
                // call requireAdditionOnly.
                return defaultBuilder().build();
            }
        }
    }

    /**
     * Drops options that the current package is not allowed to use;
     * throws instead when {@link PassportClassLoaders#isDebuggable} holds.
     */
    public static LoginProperties applyRestrictions(Context context,
                                                    LoginProperties properties) {
        // disableSberbank runs first, so in a debuggable build a disallowed includeSberbank throws
        // before the phonish check is reached.
        return disablePreferPhonish(context, disableSberbank(context, properties));
    }

    public static LoginProperties disablePreferPhonish(Context context,
                                                       LoginProperties properties) {
        if (!properties.getVisualProperties().isPreferPhonishAuth()) {
            return properties;
        }
        String packageName = context.getPackageName();
        if (phonishPackages.contains(packageName)) {
            return properties;
        }
        // Debuggable builds fail fast so a disallowed option shows up during development; release
        // builds clear it instead.
        if (PassportClassLoaders.isDebuggable(context)) {
            throw new IllegalArgumentException("PassportVisualProperties.isPreferPhonishAuth not allowed for package name " + packageName);
        }

        // The copy keeps every other property and visual setting; only preferPhonishAuth is
        // switched to false.
        return new LoginProperties.LoginPropertiesBuilder(properties)
            .setVisualProperties(new VisualProperties.Builder(properties.getVisualProperties()).setPreferPhonishAuth(false).build())
            .build();
    }

    public static LoginProperties disableSberbank(Context context,
                                                  LoginProperties properties) {
        if (!properties.getFilter().getIncludeSberbank()) {
            return properties;
        }
        String packageName = context.getPackageName();
        if (sberbankPackages.contains(packageName)) {
            return properties;
        }
        if (PassportClassLoaders.isDebuggable(context)) {
            throw new IllegalArgumentException("PassportFilter.includeSberbank not allowed for package name " + packageName);
        }
        else return new LoginProperties.LoginPropertiesBuilder(properties)
                    .setFilter(new AccountFilter.AccountFilterBuilder(properties.getFilter()).excludeSberbank().build())
                    .build();
    }

    public static LoginProperties.LoginPropertiesBuilder defaultBuilder() {
        return new LoginProperties.LoginPropertiesBuilder()
            .setFilter(new AccountFilter.AccountFilterBuilder()
                .setPrimaryEnvironment(Environment.PRODUCTION)
                .excludeSocial()
                .build());
    }
}
