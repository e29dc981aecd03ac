/*
 * Checks config items for equality only: it returns 0 when both key and value match under
 * TextUtils.equals, which treats two nulls as equal, and 10 otherwise.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import java.util.Comparator;

public class ConfigItemComparator implements Comparator<ConfigItem> {

    @Override
    public int compare(ConfigItem lhs, ConfigItem rhs) {
        if (!TextUtils.equals(lhs.key, rhs.key)) {
            return 10;
        }

        if (!TextUtils.equals(lhs.value, rhs.value)) {
            return 10;
        }

        return 0;
    }
}
