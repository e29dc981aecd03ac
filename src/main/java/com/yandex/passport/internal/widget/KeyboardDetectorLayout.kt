/*
 * Infers whether the soft keyboard is showing by comparing the root view's height with the height
 * offered to this layout in onMeasure. A gap above a dp threshold, which is smaller in landscape,
 * counts as the keyboard being visible. Listeners receive the current state when they register,
 * then again on each change of visibility or gap size. onLayout and draw are empty, so this layout
 * neither positions nor draws its children.
 */
package com.yandex.passport.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.passport.internal.ui.util.ViewUtils

class KeyboardDetectorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_THRESHOLD_DP = 200
        const val COMPACT_THRESHOLD_DP = 140
    }

    private val listeners = mutableListOf<(visible: Boolean) -> Unit>()

    private var previousHeight = 0

    private var keyboardVisible = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    private fun notifyKeyboardVisibility(show: Boolean, heightChanged: Boolean) {
        // Listeners fire again when the gap changes while visibility stays the same, for example
        // when a visible keyboard changes height.
        if (show == keyboardVisible && !heightChanged) return
        keyboardVisible = show
        for (l in listeners) l.invoke(show)
    }

    fun addListener(listener: (visible: Boolean) -> Unit) {
        listeners.add(listener)
        // A new listener immediately receives the current state.
        listener(keyboardVisible)
    }

    fun removeListener(listener: (visible: Boolean) -> Unit) {
        listeners.remove(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Example: a root height of 1920 with 1100 offered gives a gap of 820, which is compared
        // against the threshold converted to pixels.
        val hidden = rootView.height - height
        val threshold = ViewUtils.dpToPx(context, if (ViewUtils.isLandscape(this)) COMPACT_THRESHOLD_DP else DEFAULT_THRESHOLD_DP)
        if (hidden > threshold) {
            notifyKeyboardVisibility(true, previousHeight != hidden)
        } else {
            notifyKeyboardVisibility(false, previousHeight != hidden)
        }
        // The gap is kept so the next measure can tell whether it changed.
        previousHeight = hidden
    }

    override fun draw(canvas: Canvas?) {
    }
}
