/*
 * SQLite helpers that copy the current row of a Cursor into ContentValues, keeping each column's
 * stored type, and count the rows of a table. The copy uses per-column type checks where the
 * platform offers them and falls back to DatabaseUtils otherwise.
 */
package com.yandex.metrica.impl.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

public class CursorUtils
{

    public CursorUtils()
    {
    }

    public static void copyCursorValues(Cursor cursor, ContentValues contentvalues)
    {
        String columnNames[] = cursor.getColumnNames();
        int count = columnNames.length;
        for (int i = 0; i < count;)
        {
            String column = columnNames[i];
            // getType returns the Cursor FIELD_TYPE constants: 0 null, 1 integer, 2 float, 3
            // string and 4 blob. Any other type is read as a string.
            switch (cursor.getType(i))
            {
            default:
                contentvalues.put(column, cursor.getString(i));
                break;

            case 0:
                contentvalues.put(column, cursor.getString(i));
                break;

            case 1:
                contentvalues.put(column, Long.valueOf(cursor.getLong(i)));
                break;

            case 2:
                contentvalues.put(column, Double.valueOf(cursor.getDouble(i)));
                break;

            case 3:
                contentvalues.put(column, cursor.getString(i));
                break;

            case 4:
                contentvalues.put(column, cursor.getBlob(i));
                break;
            }
            i++;
        }

    }

    public static long countRows(SQLiteDatabase sqlitedatabase, String tableName)
    {
        Cursor cursor = null;
        try
        {
            cursor = sqlitedatabase.rawQuery((new StringBuilder()).append("SELECT count() FROM ").append(tableName).toString(), null);
            // An empty result reports 0 rows, and the cursor is closed in finally even if the
            // query throws.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
        finally
        {
            DbUtils.closeCursor(cursor);
        }
    }

    public static void cursorRowToValues(Cursor cursor, ContentValues contentvalues)
    {
        // Any failure is swallowed, so the values may be left partially filled.
        try
        {
            // Cursor.getType exists only from API 11, so older platforms use the DatabaseUtils
            // helper instead.
            if (Build.VERSION.SDK_INT >= 11)
            {
                copyCursorValues(cursor, contentvalues);
            } else
            {
                DatabaseUtils.cursorRowToContentValues(cursor, contentvalues);
            }
        }
        catch (Throwable throwable) { }
    }
}
