/*
 * Exposes an ErrorView's anchor as a Kotlin mutable property reference bound to one view. Both get
 * and set cast the bound receiver back to ErrorView and read or write its anchor, so the reference
 * always acts on the view it was built with.
 */
package com.yandex.passport.errorview

import android.view.View
import com.yandex.passport.internal.widget.ErrorView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class AnchorProperty(view: ErrorView) : MutablePropertyReference0(view) {
    override fun get(): View? = (receiver as ErrorView).anchor
    override val name: String get() = "anchor"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ErrorView::class.java)
    override fun getSignature(): String = "getAnchor()Landroid/view/View;"
    override fun set(value: Any?) {
        (receiver as ErrorView).anchor = value as View?
    }
}
