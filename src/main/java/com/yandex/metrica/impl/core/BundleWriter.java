/*
 * Writes a package's preload data into a bundle: the package name, and each entry as text under
 * its key.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import java.util.Map;

class BundleWriter {

    static final String KEY_PACKAGE_NAME = "package_name";

    void write(Bundle bundle, String packageName, Map<String, ?> data) {
        bundle.putString(KEY_PACKAGE_NAME, packageName);
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
