/*
 * Keeps one PageCache per package name, created lazily with the shared context and bundle saver.
 * Later calls for the same package return the cached instance and ignore the configType they pass,
 * so the reporter type is fixed by the first caller.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.CounterConfiguration;

import java.util.HashMap;
import java.util.Map;

public class PageCacheRegistry {
    private final Map<String, PageCache> cache;
    private final Context context;
    private final BundleSaver saver;

    public PageCacheRegistry(Context context, BundleSaver saver) {
        this.context = context;
        this.saver = saver;
        this.cache = new HashMap<String, PageCache>();
    }


    /**
     * Synchronized so that concurrent callers for one package never build two caches.
     */
    public synchronized PageCache getOrCreate(String packageName, CounterConfiguration.ReporterType configType) {
        PageCache pageCache = this.cache.get(packageName);
        if (pageCache == null) {
            pageCache = new PageCache(packageName, this.context, configType, this.saver);
            this.cache.put(packageName, pageCache);
        }
        return pageCache;
    }

}
