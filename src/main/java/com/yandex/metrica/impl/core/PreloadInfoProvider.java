/*
 * Builds a Bundle of preload data for this package by handing the package name and the preference
 * editor's current data to a BundleWriter.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Bundle;

class PreloadInfoProvider
{

    private BundleWriter bundleWriter;
    private String packageName;
    private PreferenceEditor preferenceEditor;
    private final ComponentId filter;

    public PreloadInfoProvider(Context context)
    {
        this(context.getPackageName(), ServiceLocator.getInstance().getPreferenceEditor(), new BundleWriter());
    }

    PreloadInfoProvider(String name, PreferenceEditor preferenceeditor, BundleWriter writer)
    {
        packageName = name;
        preferenceEditor = preferenceeditor;
        bundleWriter = writer;
        filter = new ComponentId(name, null);
    }

    public Bundle buildBundle()
    {
        // A new Bundle is created on every call, so callers never share one instance.
        Bundle bundle = new Bundle();
        bundleWriter.write(bundle, packageName, preferenceEditor.getData());
        return bundle;
    }
}
