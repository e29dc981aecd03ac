/*
 * Moves an ErrorView every frame by copying the animator's Float value into translationY, then
 * calling the view's animationUpdateListener so dependent layout can follow.
 */
package com.yandex.passport.errorview

import android.animation.ValueAnimator
import com.yandex.passport.internal.widget.ErrorView

internal class ShowUpdateListener(private val view: ErrorView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
        view.animationUpdateListener()
    }
}
