/*
 * Where the library keeps person profiles (PersonProfile), over the context and the library's
 * database. Only the service module makes one so far; nothing reads or writes through it yet.
 */
package com.yandex.passport.internal.profile

import android.content.Context
import com.yandex.passport.db.DatabaseHelper

class ProfileStore(
    private val context: Context,
    private val databaseHelper: DatabaseHelper
)
