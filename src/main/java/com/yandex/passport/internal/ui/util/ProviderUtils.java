/*
 * Builds content provider authorities and URIs from a fixed prefix plus a package name, and finds
 * installed providers that use that prefix. buildAuthority and buildProviderUri describe this
 * app's own provider, while getPassportProviders scans every installed package and keeps providers
 * whose authority starts with the same prefix. Both sides must share the prefix string, or a
 * provider built here would not be found by the scan.
 */
package com.yandex.passport.internal.ui.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProviderUtils {

    public static boolean isPassportProvider(ProviderInfo providerInfo) {
        // Null authorities are rejected first so startsWith is never called on null.
        return providerInfo.authority != null && providerInfo.authority.startsWith("com.yandex.passport.internal.provider.");
    }

    public static Uri buildProviderUri(String currentPackageName) {
        return Uri.parse(new StringBuilder()
                .append("content://")
                .append(buildAuthority(currentPackageName))
                .toString());
    }

    /**
     * Get content providers for all passport clients
     *
     * @param packageManager PackageManager to get list of providers
     * @return list of providers
     */
    public static Collection<ProviderInfo> getPassportProviders(PackageManager packageManager) {
        Collection<ProviderInfo> providersToNotify = new ArrayList<>();
        List<PackageInfo> packs = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
        for (PackageInfo packageInfo : packs) {
            ProviderInfo[] providers = packageInfo.providers;
            // A package that declares no providers reports a null array, so it is skipped rather
            // than iterated.
            if (providers != null) {
                for (ProviderInfo providerInfo : packageInfo.providers) {
                    if (ProviderUtils.isPassportProvider(providerInfo)) {
                        providersToNotify.add(providerInfo);
                    }
                }
            }
        }
        return providersToNotify;
    }


    public static String buildAuthority(String packageName) {
        return "com.yandex.passport.internal.provider." + packageName;
    }
}
