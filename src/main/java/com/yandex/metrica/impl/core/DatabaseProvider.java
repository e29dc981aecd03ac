/*
 * Hands out a database for one piece of work and takes it back afterwards.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

interface DatabaseProvider {

    SQLiteDatabase getDatabase();

    void releaseDatabase(SQLiteDatabase database);
}
