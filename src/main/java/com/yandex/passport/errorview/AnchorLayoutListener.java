/*
 * After each layout, pads an error view to sit below its anchor's on-screen y plus spacing, then
 * moves it up by its measured height, above its laid-out position.
 */
package com.yandex.passport.errorview;

import android.view.ViewTreeObserver;

import com.yandex.passport.internal.widget.ErrorView;

public final class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ErrorView view;

    public AnchorLayoutListener(ErrorView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (ErrorView.getAnchor(view) != null) {
            int[] internalError = new int[2];
            ErrorView.getAnchorNonNull(view).getLocationOnScreen(internalError);
            view.setPadding(0, ErrorView.getSpacingPx(view) + internalError[1], 0, ErrorView.getSpacingPx(view));

            // The listener is removed only once an anchor exists, so earlier layouts keep
            // retrying.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        view.setTranslationY(-(float) view.getMeasuredHeight());
    }
}
