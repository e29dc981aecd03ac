/*
 * Loads images by URL as Bitmaps and keeps them in an LRU cache keyed by the URL string.
 * getCachedOrLoad and loadCachedBitmap both run loadAndCache: a Task reads the cache, then flatMap
 * either wraps the hit or downloads, decodes and stores the result through cacheIfMissing.
 * loadBitmap downloads and decodes without touching the cache, while getBitmapSync and
 * getBitmapIfCached only read it.
 */
package com.yandex.passport.api.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.collection.LruCache;

import com.yandex.passport.async.Task;
import com.yandex.passport.internal.ui.util.NetworkUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BitmapCache {
    /**
     * The budget is 4 * 1024 * 1024 = 4,194,304 in the units of BitmapLruCache.sizeOf, row bytes
     * times height. A bitmap with 400 row bytes and 100 rows counts 40,000, so 104 such entries
     * fit before the least recently used one is evicted.
     */
    public final LruCache<String, Bitmap> bitmapCache =
            new BitmapLruCache(this, 4 * 1024 * 1024);
    public final OkHttpClient httpClient;

    public BitmapCache(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    private Task<Bitmap> loadAndCache(String url) {
        return Task.fromCallable(() -> getBitmapIfCached(url)).flatMap(bitmap -> cacheIfMissing(url, bitmap));
    }

    private Task<Bitmap> fetchBitmap(String url) {
        return Task.fromCallable(() -> downloadBytes(url)).map(bytes -> {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        });
    }

    public Bitmap getBitmapIfCached(String url) throws Exception {
        return bitmapCache.get(url);
    }

    private byte[] downloadBytes(String url) throws Exception {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", NetworkUtils.USER_AGENT)
                .build();
        return httpClient.newCall(request).execute().body().bytes();
    }

    public Task<Bitmap> loadBitmap(String url) {
        return fetchBitmap(url);
    }

    public Task<Bitmap> getCachedOrLoad(String url) {
        return loadAndCache(url);
    }

    public Bitmap getBitmapSync(String url) {
        return bitmapCache.get(url);
    }

    // Serves the cached bitmap, or downloads it and stores it in the cache.
    private Task cacheIfMissing(String url, Bitmap bitmap) throws Exception {
        return bitmap != null ?
                Task.fromCallable(() -> bitmap) :
                fetchBitmap(url).peek(freshBitmap -> {
                    putBitmap(url, freshBitmap);
                });
    }

    private void putBitmap(String url, Bitmap bitmap) {
        Bitmap oldBitmap = bitmapCache.put(url, bitmap);
    }

    public Task<Bitmap> loadCachedBitmap(String url) {
        return loadAndCache(url);
    }
}
