/*
 * Sizes each cached Bitmap by its pixel memory, row bytes times height, so the maxSize that
 * BitmapCache passes in is a byte budget.
 */
package com.yandex.passport.api.cache;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {
    public final BitmapCache owner;

    public BitmapLruCache(BitmapCache parent, int maxSize) {
        super(maxSize);
        owner = parent;
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        int rowBytes = value.getRowBytes();
        int height = value.getHeight();
        return rowBytes * height;
    }
}
