/*
 * Builds multi-line text of a fragment's lifecycle and visibility flags, one "name = value," per
 * line, with the shared indent stripped by trimIndent.
 */
package com.yandex.passport.internal.ui.theme

import androidx.fragment.app.Fragment

object FragmentStateDumper {
    @JvmStatic
    fun Fragment.dumpState(): String {
        return """
        isAdded = ${isAdded},
        isDetached = ${isDetached},
        isHidden = ${isHidden},
        isInLayout = ${isInLayout},
        isRemoving = ${isRemoving},
        isResumed = ${isResumed},
        isStateSaved = ${isStateSaved},
        isVisible = ${isVisible},
    """.trimIndent()
    }
}
