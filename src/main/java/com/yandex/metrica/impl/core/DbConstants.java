/*
 * Values that the database scripts write.
 */
package com.yandex.metrica.impl.core;

import android.content.ContentValues;
import android.os.Build;

final class DbConstants {

    private DbConstants() {
    }

    static final class ApiLevelInfo {

        /**
         * @return the row of api_level_info: the platform's API level
         */
        static ContentValues getContentValues() {
            ContentValues values = new ContentValues();
            values.put("API_LEVEL", Build.VERSION.SDK_INT);
            return values;
        }
    }
}
