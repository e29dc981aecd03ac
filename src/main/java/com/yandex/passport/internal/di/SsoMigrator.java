/*
 * Runs the SSO bootstrap when the stored migration version is below both the app's current version
 * code and 70000. runMigrations compares the version code with a number kept by DatabaseHelper and
 * records the current code after acting. While SSO is disabled the stored number is reset to 0, so
 * a later run with SSO enabled sees an old value again.
 */
package com.yandex.passport.internal.di;

import android.content.Context;

import app.util.CommonUtils;
import com.yandex.passport.internal.sso.SsoBootstrapHelper;
import com.yandex.passport.internal.sso.SsoDisabler;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.internal.util.AppVersionUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SsoMigrator {
    public final Context appContext;
    public final DatabaseHelper preferencesHelper;
    public final SsoBootstrapHelper ssoBootstrapHelper;
    public final SsoDisabler ssoDisabler;

    @Inject
    public SsoMigrator(Context appContext,
                       DatabaseHelper preferencesHelper,
                       SsoBootstrapHelper ssoBootstrapHelper,
                       SsoDisabler ssoDisabler) {
        CommonUtils.checkParamsNotNull4(
                appContext, "context",
                preferencesHelper, "preferencesHelper",
                ssoBootstrapHelper, "ssoBootstrapHelper",
                ssoDisabler, "ssoDisabler"
        );
        this.appContext = appContext;
        this.preferencesHelper = preferencesHelper;
        this.ssoBootstrapHelper = ssoBootstrapHelper;
        this.ssoDisabler = ssoDisabler;
    }

    /**
     * With SSO enabled, a stored 0 and a version code of 80000 trigger the bootstrap and store
     * 80000, and a later run at 80000 does nothing. An upgrade from 75000 to 81000 stores 81000
     * without bootstrapping.
     */
    public final void runMigrations() {
        if (ssoDisabler.isSsoDisabled()) {
            // SSO отключен: сбрасываем сохранённую версию миграции.
            preferencesHelper.setMigratedVersion(0);
        } else {
            int migratedVersion = preferencesHelper.getMigratedVersion();
            int currentVersionCode = AppVersionUtil.Companion.getVersionCode(appContext);
            if (migratedVersion < currentVersionCode) {
                // Запускаем SSO-бутстрап при обновлении приложения с версии ниже 70000
                if (migratedVersion < 70000) {
                    ssoBootstrapHelper.bootstrap();
                }
                // Written after the bootstrap call, so if the bootstrap throws, the stored version
                // stays old and the next run tries again.
                preferencesHelper.setMigratedVersion(currentVersionCode);
            }
        }
    }
}
