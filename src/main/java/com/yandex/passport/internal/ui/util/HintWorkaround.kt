/*
 * Tells whether this device needs TextInputLayout hints turned off: some vendor builds below
 * API 28 crash when a TextInputLayout draws its hint. TextInputHints asks it before disabling them.
 */
package com.yandex.passport.internal.ui.util

import android.os.Build

internal object HintWorkaround {

    @JvmStatic
    fun isRequired(): Boolean = "meizu".equals(Build.MANUFACTURER, ignoreCase = true)
}
