/*
 * Wraps a task id string and carries it through a Bundle or Intent extras under one shared key.
 */
package com.yandex.passport.delivery

import android.content.Intent
import android.os.Bundle
import com.yandex.passport.api.PassportTaskId
import kotlin.jvm.JvmStatic

data class TaskId(
    override val value: String
) : PassportTaskId {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(TASK_ID_VALUE_KEY, value)
        return bundle
    }

    companion object {

        const val TASK_ID_VALUE_KEY = "task_id_value"

        @JvmStatic
        fun fromIntent(intent: Intent): TaskId {
            // Throws NullPointerException when the extra is absent, so the Intent's extras must
            // include the entry that toBundle writes.
            val value = intent.getStringExtra(TASK_ID_VALUE_KEY)!!
            return TaskId(value)
        }
    }
}
