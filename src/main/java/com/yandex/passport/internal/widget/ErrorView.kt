/*
 * A text banner that slides down from above its own top edge to show a message and slides back up
 * to hide it. show and hideAnimated each cancel the running animator and start a new ValueAnimator
 * on translationY. Listener classes from com.yandex.passport.errorview receive the updates and end
 * events, and they reach this view's private state through the companion accessors. A
 * global-layout listener is registered at construction and again on attach, and an optional anchor
 * view is resolved from the passport_anchor attribute. ErrorViewStack ties several banners to a
 * content frame so that its top margin follows the lowest banner edge.
 */
package com.yandex.passport.internal.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.yandex.passport.R
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.errorview.AnchorLayoutListener
import com.yandex.passport.errorview.HideAnimatorListener
import com.yandex.passport.errorview.HideUpdateListener
import com.yandex.passport.errorview.NoopCallback
import com.yandex.passport.errorview.ShowUpdateListener
import com.yandex.passport.errorview.StackMarginUpdater

open class ErrorView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attributeSet, defStyleAttr) {
    private val spacingPx: Int
    private val animationDuration: Long
    private val layoutListeners: MutableList<Function0<Unit>>
    private val globalLayoutListener: OnGlobalLayoutListener
    private val anchorId: Int
    /**
     * Holds the current show or hide animation. It is cancelled before each replacement, so two
     * animations never run at once.
     */
    private var animator: Animator? = null
    /**
     * Stays NoopCallback until ErrorViewStack.attachListeners installs a StackMarginUpdater.
     */
    internal var animationUpdateListener: Function0<Unit> = NoopCallback
        private set
    /**
     * Starts as true, so a hideAnimated call before any show returns at once. show clears it, and
     * the companion's setHidden sets it from outside.
     */
    private var hidden = true
    internal var anchor: View? = null
    open fun hideAnimated() {
        if (hidden) {
            return
        }
        animator?.cancel()
        // Starting from the current translationY lets a hide that interrupts a show continue from
        // the banner's present position. The end value is -measuredHeight, which is fully above
        // the top edge.
        animator = ValueAnimator.ofFloat(translationY, -measuredHeight.toFloat())
            .apply {
                duration = animationDuration
                addUpdateListener(HideUpdateListener(this@ErrorView))
                addListener(HideAnimatorListener(this@ErrorView))
                start()
            }
    }

    open fun show(message: String) {
        // Cleared first, so a hideAnimated that arrives while the show animation is still running
        // is not skipped.
        hidden = false
        setText(message)
        visibility = View.VISIBLE
        animator?.cancel()
        // The slide always restarts from fully above, even when the banner is already showing.
        // Before the first measure, measuredHeight is 0 and the banner appears without any slide.
        animator = ValueAnimator.ofFloat(-measuredHeight.toFloat(), 0F)
            .apply {
                duration = animationDuration
                addUpdateListener(ShowUpdateListener(this@ErrorView))
                start()
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An id of 0 means the attribute is absent. The search starts from rootView, and anchor
        // becomes null if no view has that id.
        if (anchorId > 0) {
            anchor = rootView.findViewById(anchorId)
        }
        // Removing the listener first keeps it registered only once across repeated attaches.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetachedFromWindow()
    }

    internal fun setAnimationUpdateListener(listener: Function0<Unit>) {
        animationUpdateListener = listener
    }

    /**
     * Listeners are stored here and never removed. Other code gets them through
     * getLayoutListeners.
     */
    fun addLayoutListener(listener: Function0<Unit>) {
        layoutListeners.add(listener)
    }

    /** The state its listeners in com.yandex.passport.errorview read and set. */
    companion object {
        @JvmStatic fun getAnchor(view: ErrorView): View? = view.anchor
        /**
         * Throws NullPointerException when no anchor was resolved.
         */
        @JvmStatic fun getAnchorNonNull(view: ErrorView): View = view.anchor!!
        @JvmStatic fun getSpacingPx(view: ErrorView): Int = view.spacingPx
        @JvmStatic fun setHidden(view: ErrorView, hidden: Boolean) { view.hidden = hidden }
        @JvmStatic fun getLayoutListeners(view: ErrorView): List<Function0<Unit>> = view.layoutListeners
    }

    /**
     * frameContent must carry FrameLayout.LayoutParams, because setTopMargin casts to that type.
     * errorViews must not be empty, because updateMargin relies on max()!!.
     */
    class ErrorViewStack(private val frameContent: FrameLayout, vararg val errorViews: ErrorView) {

        fun attachListeners() {
            // Each banner gets its own StackMarginUpdater, and all of them point at this stack.
            errorViews.forEach { errorView -> errorView.setAnimationUpdateListener(StackMarginUpdater(this)) }
        }

        internal fun updateMargin() {
            val topRestriction = frameContent.paddingTop
            // Each value is a banner's bottom edge. A fully hidden banner gives h + (-h) = 0.
            // Example: heights 60 and 40 with translations 0 and -40 give max 60.
            val biggestBottom = errorViews.map { it.measuredHeight + it.translationY }.max()!!
            // Example: with paddingTop 24 and a biggest bottom of 60, the margin becomes 36. With
            // paddingTop 80, it becomes 0.
            if (topRestriction <= biggestBottom) {
                setTopMargin(frameContent, biggestBottom - topRestriction)
            } else {
                setTopMargin(frameContent, 0f)
            }
        }

        private fun setTopMargin(layout: FrameLayout, margin: Float) {
            val params = layout.layoutParams as FrameLayout.LayoutParams
            params.topMargin = margin.toInt()
            // Assigning layoutParams back makes the frame re-layout with the new margin.
            layout.layoutParams = params
        }
    }

    init {
        // This 4dp spacing is read only by outside listeners, through getSpacingPx.
        spacingPx = ViewUtils.dpToPx(context, 4)
        animationDuration = context.resources.getInteger(R.integer.passport_animation_duration).toLong()
        layoutListeners = ArrayList()
        globalLayoutListener = AnchorLayoutListener(this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_half_black))
        setTextColor(ContextCompat.getColor(context, R.color.passport_white))
        gravity = Gravity.CENTER
        val attributes = context.theme.obtainStyledAttributes(attributeSet, R.styleable.PassportErrorView, defStyleAttr, 0)
        try {
            // The finally block recycles the TypedArray even if reading the attribute throws.
            anchorId = attributes.getResourceId(R.styleable.PassportErrorView_passport_anchor, 0)
        } finally {
            attributes.recycle()
        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }
}
