/*
 * What PageCacheRegistry keeps for one package: the package, the context, the reporter type it was
 * made for and the saver its bundles go to.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.CounterConfiguration;

public class PageCache {

    final String packageName;
    final Context context;
    final CounterConfiguration.ReporterType reporterType;
    final BundleSaver saver;

    PageCache(String packageName, Context context, CounterConfiguration.ReporterType reporterType, BundleSaver saver) {
        this.packageName = packageName;
        this.context = context;
        this.reporterType = reporterType;
        this.saver = saver;
    }
}
