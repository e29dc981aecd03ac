/*
 * Wraps an ErrorViewStack as a no-argument callback that recomputes the stack's margin each time
 * it is invoked.
 */
package com.yandex.passport.errorview

import com.yandex.passport.internal.widget.ErrorView

internal class StackMarginUpdater(private val stack: ErrorView.ErrorViewStack) : Function0<Unit> {
    override fun invoke() = stack.updateMargin()
}
