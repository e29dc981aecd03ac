/*
 * A single shared no-argument callback that does nothing, for code that requires a callback.
 */
package com.yandex.passport.errorview

internal object NoopCallback : Function0<Unit> {
    override fun invoke() {}
}
