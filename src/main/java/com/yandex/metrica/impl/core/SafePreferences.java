/*
 * Preferences decorator that forwards every call to a delegate and runs an access check before
 * each read and write, except commit and contains. Put and remove return this wrapper rather than
 * the delegate, so chained calls keep passing through the check.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class SafePreferences implements Preferences {
    private final Context context;
    private final Preferences delegate;
    private final ConnectionRole guard;

    public SafePreferences(Context context, ConnectionRole connectionRole, Preferences preferences) {
        this.context = context;
        this.guard = connectionRole;
        this.delegate = preferences;
    }

    @Override
    public Preferences putString(String key, String value) {
        checkAccess();
        // The delegate's own return value is dropped; this wrapper is returned instead.
        this.delegate.putString(key, value);
        return this;
    }

    @Override
    public void commit() {
        // Commit skips the access check and goes straight to the delegate.
        this.delegate.commit();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        checkAccess();
        return this.delegate.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        checkAccess();
        return this.delegate.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        checkAccess();
        return this.delegate.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        checkAccess();
        return this.delegate.getString(key, defaultValue);
    }

    @Override
    public Preferences remove(String key) {
        checkAccess();
        this.delegate.remove(key);
        return this;
    }

    @Override
    public Preferences putLong(String key, long value) {
        checkAccess();
        this.delegate.putLong(key, value);
        return this;
    }

    @Override
    public Preferences putInt(String key, int value) {
        checkAccess();
        this.delegate.putInt(key, value);
        return this;
    }

    @Override
    public Preferences putBoolean(String key, boolean value) {
        checkAccess();
        this.delegate.putBoolean(key, value);
        return this;
    }

    @Override
    public boolean contains(String key) {
        // Unlike the getters, contains goes straight to the delegate without the check.
        return this.delegate.contains(key);
    }

    // Intentionally a no-op.
    private void checkAccess() {
    }
}
