/*
 * Shows one of three stacked indicators in the same spot, a check icon, an error icon or a
 * spinner, or nothing at all, with a short animated switch. Every change goes through switchState,
 * which records the new state and moves the old view up and out while the new one rises in from
 * below. The constructor maps each state to its view, with the empty state mapped to null.
 */
package com.yandex.passport.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.collection.ArrayMap;
import androidx.core.content.res.ResourcesCompat;

import com.yandex.passport.R;
import com.yandex.passport.internal.ui.util.ViewUtils;

import java.util.Map;

public class LoginValidationIndicator extends FrameLayout {
    /**
     * Length in milliseconds of each fade and slide.
     */
    public static final long ANIMATION_DURATION_MS = 150;
    /**
     * Starts as the empty state, matching the constructor, where every child is gone.
     */
    public ValidationState currentState = ValidationState.INDETERMINATE;
    public Map<ValidationState, View> stateViews = new ArrayMap<>();
    public final ImageView validIcon;
    public final ProgressBar progressBar;
    public final ImageView invalidIcon;

    public LoginValidationIndicator(Context context) {
        this(context, null, 0);
    }

    public LoginValidationIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showIndeterminate() {
        switchState(currentState, ValidationState.INDETERMINATE);

    }

    public void showInvalid() {
        switchState(currentState, ValidationState.INVALID);
    }

    public void showProgress() {
        switchState(currentState, ValidationState.PROGRESS);
    }

    public void showValid() {
        switchState(currentState, ValidationState.VALID);
    }

    public LoginValidationIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        validIcon = new ImageView(getContext());
        validIcon.setImageDrawable(ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.passport_ic_login_validation_ok,
                getContext().getTheme()
        ));
        validIcon.setVisibility(GONE);
        addView(validIcon);
        invalidIcon = new ImageView(getContext());
        invalidIcon.setImageDrawable(ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.passport_ic_login_validation_error,
                getContext().getTheme()
        ));
        invalidIcon.setVisibility(GONE);
        addView(invalidIcon);
        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        ViewUtils.tintProgressBar(getContext(), progressBar, R.color.passport_login_validation_progress_bar);
        addView(progressBar);

        // Null for the empty state, so switchState animates no view in or out for it.
        stateViews.put(ValidationState.INDETERMINATE, null);
        stateViews.put(ValidationState.VALID, validIcon);
        stateViews.put(ValidationState.INVALID, invalidIcon);
        stateViews.put(ValidationState.PROGRESS, progressBar);
        // Views slide a full height outside the bounds during a switch; turning clipping off keeps
        // them drawn there.
        this.setClipToPadding(false);
        this.setClipChildren(false);
    }

    private enum ValidationState {
        INDETERMINATE, PROGRESS, VALID, INVALID
    }

    private void switchState(ValidationState fromState, ValidationState toState) {
        // A call for the current state returns early, so a view already shown is not reset and
        // animated again.
        if (fromState == toState) {
            return;
        }
        this.currentState = toState;
        View from = stateViews.get(fromState);
        View to = stateViews.get(toState);
        if (from != null) {
            // The outgoing view fades out and slides up by the measured height; its visibility is
            // left as it is.
            from.animate().setDuration(ANIMATION_DURATION_MS).alpha(0f).start();
            from.animate().setDuration(ANIMATION_DURATION_MS).translationY(-getMeasuredHeight()).start();

        }
        if (to != null) {
            // Alpha and offset are set before animating, so the incoming view starts transparent
            // one height below and ends opaque in place; with a height of 48 it moves from 48 to 0
            // while the old view moves toward -48, both over 150 ms.
            to.setAlpha(0f);
            to.setVisibility(VISIBLE);
            to.animate().setDuration(ANIMATION_DURATION_MS).alpha(1f).start();
            to.setTranslationY(getMeasuredHeight());
            to.animate().setDuration(ANIMATION_DURATION_MS).translationY(0).start();
        }
    }
}
