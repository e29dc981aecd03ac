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
import com.yandex.passport.internal.views.AnchorLayoutListener
import com.yandex.passport.internal.views.HideAnimatorListener
import com.yandex.passport.internal.views.HideUpdateListener
import com.yandex.passport.internal.views.NoopCallback
import com.yandex.passport.internal.views.ShowUpdateListener
import com.yandex.passport.internal.views.StackMarginUpdater

open class ErrorView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attributeSet, defStyleAttr) {
    private val spacingPx: Int
    private val animationDuration: Long
    private val layoutListeners: MutableList<Function0<Unit>>
    private val globalLayoutListener: OnGlobalLayoutListener
    private val anchorId: Int
    private var animator: Animator? = null
    private var animationUpdateListener: Function0<Unit> = NoopCallback
    private var hidden = true
    private lateinit var anchor: View
    open fun hideAnimated() {
        if (hidden) {
            return
        }
        animator?.cancel()
        animator = ValueAnimator.ofFloat(translationY, -measuredHeight.toFloat())
            .apply {
                duration = animationDuration
                addUpdateListener(HideUpdateListener(this@ErrorView))
                addListener(HideAnimatorListener(this@ErrorView))
                start()
            }
    }

    open fun show(message: String) {
        hidden = false
        setText(message)
        visibility = View.VISIBLE
        animator?.cancel()
        animator = ValueAnimator.ofFloat(-measuredHeight.toFloat(), 0F)
            .apply {
                duration = animationDuration
                addUpdateListener(ShowUpdateListener(this@ErrorView))
                start()
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (anchorId > 0) {
            anchor = rootView.findViewById(anchorId)
        }
    }

    internal fun setAnimationUpdateListener(listener: Function0<Unit>) {
        animationUpdateListener = listener
    }

    fun addLayoutListener(listener: Function0<Unit>) {
        layoutListeners.add(listener)
    }

    class ErrorViewStack(private val frameContent: FrameLayout, vararg val errorViews: ErrorView) {

        fun attachListeners() {
            errorViews.forEach { errorView -> errorView.setAnimationUpdateListener(StackMarginUpdater(this)) }
        }

        private fun updateMargin() {
            val topRestriction = frameContent.paddingTop
            val biggestBottom = errorViews.map { it.measuredHeight + it.translationY }.max()!!
            if (topRestriction <= biggestBottom) {
                setTopMargin(frameContent, biggestBottom - topRestriction)
            } else {
                setTopMargin(frameContent, 0f)
            }
        }

        private fun setTopMargin(layout: FrameLayout, margin: Float) {
            val params = layout.layoutParams as FrameLayout.LayoutParams
            params.topMargin = margin.toInt()
            layout.layoutParams = params
        }
    }

    init {
        spacingPx = ViewUtils.dpToPx(context, 4)
        animationDuration = context.resources.getInteger(R.integer.passport_animation_duration).toLong()
        layoutListeners = ArrayList()
        globalLayoutListener = AnchorLayoutListener(this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_half_black))
        setTextColor(ContextCompat.getColor(context, R.color.passport_white))
        gravity = Gravity.CENTER
        val attributes = context.theme.obtainStyledAttributes(attributeSet, R.styleable.PassportErrorView, defStyleAttr, 0)
        try {
            anchorId = attributes.getResourceId(R.styleable.PassportErrorView_passport_anchor, 0)
        } finally {
            attributes.recycle()
        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }
}
