/*
 * When the hide animation ends, marks the error view hidden and then invokes each registered
 * layout listener, so listeners always see the hidden flag already set.
 */
package com.yandex.passport.errorview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.passport.internal.widget.ErrorView;

import kotlin.jvm.functions.Function0;

public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final ErrorView view;

    public HideAnimatorListener(ErrorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ErrorView.setHidden(view, true);
        for (Function0<?> listener : ErrorView.getLayoutListeners(view)) {
            listener.invoke();
        }
    }
}
