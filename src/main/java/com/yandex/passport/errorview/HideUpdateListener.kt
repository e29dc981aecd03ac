/*
 * Updates an ErrorView on each animation frame: sets its translationY to the animator's current
 * value, which must be a Float, then runs the view's animationUpdateListener.
 */
package com.yandex.passport.errorview

import android.animation.ValueAnimator
import com.yandex.passport.internal.widget.ErrorView

internal class HideUpdateListener(private val view: ErrorView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
        view.animationUpdateListener()
    }
}
