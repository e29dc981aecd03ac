/*
 * The tables of a component's database. The first version holds the reports and their sessions;
 * each later version is one of the database scripts that DatabaseOpenHelper runs in order.
 */
package com.yandex.metrica.impl.core;

final class DbSchema {

    static final int VERSION = 7;

    private DbSchema() {
    }

    static final class Tables {

        static final String CREATE_REPORTS = "CREATE TABLE IF NOT EXISTS reports ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT, type TEXT, "
                + "session_id TEXT, session_type TEXT, number INTEGER, time INTEGER, app_environment TEXT)";

        static final String CREATE_SESSIONS = "CREATE TABLE IF NOT EXISTS sessions ("
                + "id TEXT PRIMARY KEY, type TEXT, start_time INTEGER)";

        /** The version 7 column: the event's location as a ReportProto location message. */
        static final String ADD_REPORTS_LOCATION = "ALTER TABLE reports ADD COLUMN location BLOB";

        /**
         * The key-value table of PreferencesImpl; it took the place of the dropped preferences
         * table.
         */
        static final class NewTable {
            static final String TABLE_NAME = "key_value";
            static final String CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS key_value ("
                    + "key TEXT PRIMARY KEY, value TEXT, type INTEGER)";
        }
    }
}
