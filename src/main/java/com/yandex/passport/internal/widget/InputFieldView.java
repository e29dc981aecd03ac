/*
 * Wraps an inflated edit text and an optional action button into a field that can show an error
 * line below the text or a check icon at its right edge. In onFinishInflate the two inflated
 * children are taken out and rebuilt into a relative layout, with the icons overlaid on the right
 * of the edit text and an error text view added underneath. showError, clearError and showValid
 * then tint the edit text background, animate its right padding between two precomputed values,
 * slide the check icon in or out and move the button aside to make room. enableInput and
 * disableInput switch editing off and on by removing and restoring the original key listener and
 * input type.
 */
package com.yandex.passport.internal.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.yandex.passport.R;

public class InputFieldView extends LinearLayout {

    public final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();

    /**
     * Applied as a source-in color filter to the edit text background while an error is shown.
     */
    public final int invalidColor;
    public final int validityIconSize;
    public final int validitySafeZone;
    public final int iconButtonSize;
    public final int iconButtonSafeZone;
    /**
     * Platform medium animation time in milliseconds, shared by the padding animation and the
     * button slide.
     */
    public final int animationDuration;

    /**
     * Created in the constructor but attached only in onFinishInflate, below the edit text.
     */
    public final AppCompatTextView errorView;
    public final AppCompatImageView validityIcon;

    /**
     * Taken from the first inflated child in onFinishInflate; every method after inflation uses
     * it.
     */
    public EditText editText;
    /**
     * Second inflated child, or null when only one child was declared; every use checks for null.
     */
    public ImageButton actionButton;

    public int editTextPaddingLeft;
    public int editTextPaddingTop;
    public int editTextPaddingBottom;
    public int editTextPaddingRight;
    /**
     * Right padding with no check icon: the original padding plus room for the button when there
     * is one.
     */
    public int normalPaddingRight;
    /**
     * Right padding while the check icon shows; for example original padding 16, icon 24, button
     * 48 and button safe zone 8 give 96, and without a button the icon's own safe zone replaces
     * the last two terms.
     */
    public int iconPaddingRight;

    /**
     * The original key listener and input type, saved so enableInput can put them back after
     * disableInput clears them.
     */
    public KeyListener keyListener;
    public int inputType;

    private ValueAnimator paddingAnimator;

    public InputFieldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        Resources resources = getResources();

        invalidColor = ContextCompat.getColor(getContext(), R.color.passport_invalid_registration_field);
        validityIconSize = resources.getDimensionPixelSize(R.dimen.passport_input_field_icon_validity_size);
        validitySafeZone = resources.getDimensionPixelSize(R.dimen.passport_input_field_icon_validity_safe_zone);
        iconButtonSize = resources.getDimensionPixelSize(R.dimen.passport_input_field_icon_button_size);
        iconButtonSafeZone = resources.getDimensionPixelSize(R.dimen.passport_input_field_icon_button_safe_zone);
        animationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime);

        errorView = new AppCompatTextView(new ContextThemeWrapper(context, R.style.Passport_Widget_TextView_Error), null, 0);
        errorView.setId(R.id.text_error);

        errorView.setIncludeFontPadding(false);

        TextViewCompat.setTextAppearance(errorView, R.style.Passport_TextAppearance_Regular_Small);

        validityIcon = new AppCompatImageView(context);
        validityIcon.setId(R.id.image_validity);
        validityIcon.setImageResource(R.drawable.passport_ic_check_success);
        validityIcon.setScaleType(ImageView.ScaleType.CENTER);
        // Starts gone; showValidityIcon acts only from GONE and hideValidityIcon only from
        // VISIBLE.
        validityIcon.setVisibility(GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Children are captured before removeAllViews detaches them, so they can be added again to
        // the new layout.
        editText = (EditText) getChildAt(0);
        actionButton = (ImageButton) getChildAt(1);

        removeAllViews();

        RelativeLayout rootIconLayout = new RelativeLayout(getContext());

        addView(rootIconLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rootIconLayout.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Read after inflation has set up the edit text, so these are the values enableInput
        // restores.
        keyListener = editText.getKeyListener();
        inputType = editText.getInputType();

        editTextPaddingLeft = editText.getPaddingLeft();
        editTextPaddingTop = editText.getPaddingTop();
        editTextPaddingBottom = editText.getPaddingBottom();
        editTextPaddingRight = editText.getPaddingRight();
        // The padding values are computed from the inflated padding before any animation changes
        // it.
        normalPaddingRight = editTextPaddingRight + (actionButton != null ? iconButtonSize + iconButtonSafeZone : 0);
        iconPaddingRight = editTextPaddingRight + validityIconSize + ((actionButton == null) ? validitySafeZone : iconButtonSize + iconButtonSafeZone);

        editText.setMaxLines(1);

        LayoutParams errorLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(errorView, errorLayoutParams);

        // Icons are pinned to the right edge and vertically centered, overlapping the edit text;
        // the padding values above keep the text from running under them.
        rootIconLayout.addView(validityIcon, createIconLayoutParams(validityIconSize));

        if (actionButton != null) {
            int attr;
            // Borderless ripple background on API 21 and newer, plain selectable background
            // before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                attr = android.R.attr.selectableItemBackgroundBorderless;
            } else {
                attr = android.R.attr.selectableItemBackground;
            }

            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(attr, typedValue, true);

            actionButton.setBackgroundResource(typedValue.resourceId);
            actionButton.setScaleType(ImageView.ScaleType.CENTER);
            rootIconLayout.addView(actionButton, createIconLayoutParams(iconButtonSize));
        }

        // Error text lines up with the edit text's own horizontal padding.
        errorView.setPadding(editTextPaddingLeft, 0, editTextPaddingRight, 0);

        int topPadding = (int) getResources().getDimension(R.dimen.passport_input_field_top_padding);
        setPadding(0, topPadding, 0, 0);
    }

    public void clearError() {
        // Relies on the edit text having a background drawable to tint.
        editText.getBackground().clearColorFilter();

        animateToNormalPadding();
        hideValidityIcon();

        // The error view keeps its visibility; only its text is emptied.
        errorView.setText("");
    }

    public void showError(String message) {
        editText.getBackground().setColorFilter(invalidColor, PorterDuff.Mode.SRC_IN);

        animateToNormalPadding();
        hideValidityIcon();

        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
    }

    public void showValid() {
        editText.getBackground().clearColorFilter();

        animateToIconPadding();
        showValidityIcon();

        errorView.setText("");
    }

    public void enableInput() {
        // A non-null key listener means input is already enabled, so a repeated call does nothing.
        if (editText.getKeyListener() != null) {
            return;
        }

        editText.setKeyListener(keyListener);
        editText.setInputType(inputType);

        editText.setFocusableInTouchMode(true);
    }

    public void disableInput() {
        // A null key listener means input is already off, which also keeps the saved listener from
        // being overwritten.
        if (editText.getKeyListener() == null) {
            return;
        }

        editText.setInputType(InputType.TYPE_NULL);
        editText.setKeyListener(null);

        // With editing off, long text is cut with an ellipsis at the end instead of scrolling.
        editText.setEllipsize(TextUtils.TruncateAt.END);

        editText.setFocusable(false);
    }

    @NonNull
    public EditText getEditText() {
        return editText;
    }

    @NonNull
    private RelativeLayout.LayoutParams createIconLayoutParams(int size) {
        // Square params of the given size on the right edge, with ALIGN_PARENT_END added only on
        // API 17 and newer, where that rule exists. rightMargin reads editTextPaddingRight, so
        // this must be called after onFinishInflate has set it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        layoutParams.rightMargin = editTextPaddingRight;
        return layoutParams;
    }

    private void animateToNormalPadding() {
        // Animates from the current padding, so an interrupted run continues from where the text
        // actually is.
        animatePaddingRight(editText.getPaddingRight(), normalPaddingRight);
    }

    private void animateToIconPadding() {
        animatePaddingRight(editText.getPaddingRight(), iconPaddingRight);
    }

    private void animatePaddingRight(int from, int to) {
        if (paddingAnimator != null) {
            paddingAnimator.cancel();
            paddingAnimator = null;
        }

        // No animator is created when the padding is already at the target.
        if (from == to) {
            return;
        }

        editText.clearAnimation();

        // Padding grows on a decelerating curve and shrinks on an accelerating one.
        TimeInterpolator interpolator = from < to ? decelerateInterpolator : accelerateInterpolator;

        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(animationDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(this::applyAnimatedPadding);
        paddingAnimator = animator;
        animator.start();
    }

    private void applyAnimatedPadding(ValueAnimator animation) {
        // Only the right padding changes; the other sides keep the values captured at inflation.
        editText.setPadding(editTextPaddingLeft, editTextPaddingTop, (Integer) animation.getAnimatedValue(), editTextPaddingBottom);
    }

    private void hideValidityIcon() {
        if (validityIcon.getVisibility() != VISIBLE) {
            return;
        }

        validityIcon.clearAnimation();
        validityIcon.setAnimation(AnimationUtils.makeOutAnimation(getContext(), true));
        validityIcon.setVisibility(GONE);
        if (actionButton != null) {
            actionButton.setTranslationX(actionButton.getTranslationX());
            // Slides the button back to its resting place while the check icon leaves.
            actionButton.animate().translationX(0).setDuration(animationDuration).setInterpolator(accelerateInterpolator).start();
        }
    }

    private void showValidityIcon() {
        if (validityIcon.getVisibility() != GONE) {
            return;
        }

        validityIcon.clearAnimation();
        validityIcon.setAnimation(AnimationUtils.makeInAnimation(getContext(), false));
        validityIcon.setVisibility(VISIBLE);
        if (actionButton != null) {
            actionButton.setTranslationX(actionButton.getTranslationX());
            // Moves the button left by one icon width so the check icon takes the slot at the
            // right edge.
            actionButton.animate().translationX(-validityIconSize).setDuration(animationDuration).setInterpolator(decelerateInterpolator).start();
        }
    }

}
