/*
 * Draws a fixed-length numeric code as a row of cells, each showing either a placeholder dot or
 * one entered digit, plus a blinking cursor in the next cell to fill. Digits arrive from hardware
 * key releases, from an input connection handed to the soft keyboard, from accessibility set-text,
 * or from a paste action mode opened by long press. Every path writes into the shared digits array
 * and currentIndex, then notifyListeners redraws and reports the joined code with a completeness
 * flag. The static accessors expose that state to the helper classes built here: the input
 * connection, the blink runnable and the paste callbacks. setCodeLength must run before any
 * measure or draw, because it allocates the cell and digit arrays those passes index.
 */
package com.yandex.passport.internal.widget;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.yandex.passport.R;
import com.yandex.passport.internal.ui.util.ViewUtils;
import com.yandex.passport.errorview.ConfirmationInputConnection;
import com.yandex.passport.errorview.CursorBlinkRunnable;
import com.yandex.passport.errorview.FloatingPasteActionModeCallback;
import com.yandex.passport.errorview.PasteActionModeCallback;
import com.yandex.passport.errorview.SavedStateCreator;

import java.util.ArrayList;
import java.util.List;

public class ConfirmationCodeInput extends View {

    /**
     * Used when the layout gives no code length attribute; with this value onMeasure also puts the
     * group gap after the third cell.
     */
    public static final int DEFAULT_CODE_LENGTH = 6;
    /**
     * Delay in milliseconds before the blink runnable first runs; it is posted from the
     * constructor.
     */
    public static final long CURSOR_BLINK_DELAY = 400L;

    /**
     * Width of one cell in pixels: twice the average digit width, cut to a whole number in the
     * constructor.
     */
    public final float cellWidth;
    public final int cursorWidth;
    /**
     * Extra horizontal space added once to the measured width and, for six-digit codes, placed
     * after the third cell.
     */
    public final int groupGap;
    /**
     * Radius of the placeholder dot; the cursor in an empty cell is also shifted left of the
     * center by this amount.
     */
    public final int dotRadius;

    public final Paint placeholderPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cursorPaint = new Paint();
    public final Rect textBounds = new Rect();
    public final RectF cursorRect = new RectF();

    /**
     * One rectangle per cell, positioned by onMeasure; its length equals codeLength after
     * setCodeLength.
     */
    public RectF[] cellRects;
    public boolean editable = true;
    /**
     * Index of the next cell to fill, from 0 up to codeLength; it equals codeLength once every
     * cell is filled.
     */
    public int currentIndex = 0;
    /**
     * One string per cell; null marks an empty cell and makes onDraw paint a dot there.
     */
    public String[] digits;
    /**
     * Read by onDraw to decide whether the cursor is painted in this frame; changed through
     * setCursorOn.
     */
    public boolean cursorOn = true;
    public int codeLength;
    public final Runnable blinkRunnable = new CursorBlinkRunnable(this);
    public List<OnCodeChangeListener> listeners = new ArrayList<>();
    /**
     * Stored here only to be handed out through getEditorActionListener; this class never calls it
     * itself.
     */
    public TextView.OnEditorActionListener editorActionListener;

    public ConfirmationCodeInput(Context context) {
        this(context, null, 0);
    }

    public static boolean isCursorOn(ConfirmationCodeInput input) {
        return input.cursorOn;
    }

    public static Runnable getBlinkRunnable(ConfirmationCodeInput input) {
        return input.blinkRunnable;
    }

    public static void pasteClipboard(ConfirmationCodeInput input) {
        input.pasteFromClipboard();
    }

    public static int getCurrentIndex(ConfirmationCodeInput input) {
        return input.currentIndex;
    }

    // returns the index before it is incremented
    public static int incrementCurrentIndex(ConfirmationCodeInput input) {
        return input.currentIndex++;
    }

    public static int getCodeLength(ConfirmationCodeInput input) {
        return input.codeLength;
    }

    public static String[] getDigits(ConfirmationCodeInput input) {
        return input.digits;
    }

    /**
     * Only redraws and reports the current code to listeners, so callers must write digits and
     * currentIndex before calling it.
     */
    public static void updateCode(ConfirmationCodeInput input) {
        input.notifyListeners();
    }

    /**
     * Returns false when the view is not editable or already empty, letting the caller fall back
     * to default handling.
     */
    public static boolean deleteDigit(ConfirmationCodeInput input) {
        return input.deleteLastDigit();
    }

    public static TextView.OnEditorActionListener getEditorActionListener(ConfirmationCodeInput input) {
        return input.editorActionListener;
    }

    /**
     * Returns the value it was given, so a caller can set and test it in one expression.
     */
    public static boolean setCursorOn(ConfirmationCodeInput input, boolean cursorOn) {
        input.cursorOn = cursorOn;
        return cursorOn;
    }

    public static void addPasteItem(ConfirmationCodeInput input, Menu menu) {
        input.addPasteMenuItem(menu);
    }

    /**
     * Joins the cells' strings in order; once every cell holds a digit the result has exactly
     * codeLength characters, which is what isComplete and notifyListener test.
     */
    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (String digit : digits) {
            if (digit != null) {
                code.append(digit);
            }
        }
        return code.toString();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Binds the soft keyboard to this view and asks for a number keyboard with a Done action
        // and no fullscreen extract editor.
        InputConnection connection = new ConfirmationInputConnection(this, this, true);
        outAttrs.actionLabel = null;
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_ACTION_DONE;
        return connection;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots come first, one for each empty cell, centered horizontally in its cell and
        // vertically in the view.
        float centerY = getMeasuredHeight() / 2f;
        for (int i = 0; i < cellRects.length; i++) {
            if (digits[i] == null) {
                canvas.drawCircle((cellRects[i].right + cellRects[i].left) / 2f, centerY, dotRadius, placeholderPaint);
            }
        }
        for (int i = 0; i < digits.length; i++) {
            if (digits[i] != null) {
                String digit = digits[i];
                RectF cellRect = cellRects[i];
                // The baseline is chosen so the glyph's bounding box is centered in the cell: half
                // the box height below the middle, minus the part of the box that hangs below the
                // baseline.
                textPaint.getTextBounds(digit, 0, 1, textBounds);
                canvas.drawText(digit,
                        cellRect.left + cellRect.width() / 2f,
                        cellRect.top + cellRect.height() / 2f + textBounds.height() / 2 - textBounds.bottom,
                        textPaint);
            }
        }

        // The cursor shows only in its visible blink phase, while editing is allowed and the view
        // has focus.
        if (cursorOn && isEditable() && hasFocus()) {
            // Clamping keeps the cursor on the last cell when the code is full and currentIndex
            // equals codeLength, instead of reading past the array.
            int index = Math.min(currentIndex, codeLength - 1);
            RectF cellRect = cellRects[index];
            float fontSpacing = textPaint.getFontSpacing();
            // The cursor is one font spacing tall, centered vertically in the cell.
            cursorRect.top = cellRect.top + cellRect.height() / 2f - fontSpacing / 2f;
            cursorRect.bottom = cursorRect.top + fontSpacing;
            cursorRect.left = cellRect.left + cellRect.width() / 2f - cursorWidth / 2 - dotRadius;
            cursorRect.right = cursorRect.left + cursorWidth;
            String digit = digits[index];
            // When the cell already holds a digit, as in the last cell of a full code, the cursor
            // moves right of the glyph and drops the dot-radius shift; for example with
            // cursorWidth 4 and a digit 20 wide, digitWidth is 11 and the left edge lands at
            // center minus 2 plus 11, so 9 px right of center.
            if (digit != null) {
                textPaint.getTextBounds(digit, 0, digit.length(), textBounds);
                int digitWidth = (textBounds.width() / 2) + 1;
                cursorRect.left += digitWidth + dotRadius;
                cursorRect.right += digitWidth + dotRadius;
            }
            canvas.drawRect(cursorRect, cursorPaint);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Digits are taken on key release, and the character comes from the event itself, so each
        // digit key writes its own symbol into the next cell.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                // Once the code is full, further digits fall through to the default key handling.
                if (isEditable() && currentIndex < codeLength) {
                    digits[currentIndex] = Character.toString((char) event.getUnicodeChar());
                    currentIndex++;
                    notifyListeners();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                // Delete is consumed only when a digit was actually removed; otherwise the default
                // handling runs.
                if (deleteLastDigit()) {
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is every cell plus padding plus one group gap, and height comes from the default
        // size; for example cellWidth 40, six cells, no padding and a gap of 60 give 240 plus 60,
        // so 300 px.
        setMeasuredDimension((int) (cellWidth * codeLength + getPaddingLeft() + getPaddingRight()) + groupGap,
                View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        float height = getMeasuredHeight();
        // Cells are laid edge to edge starting at x 0, each spanning the full measured height.
        float currentLeft = 0;
        for (int i = 0; i < codeLength; i++) {
            RectF rect = cellRects[i];
            rect.top = 0;
            rect.bottom = height;
            rect.left = currentLeft;
            currentLeft += cellWidth;
            rect.right = currentLeft;

            // промежуток между группами для кода из 6 цифр
            if (codeLength == 6 && i == 2) {
                currentLeft += groupGap;
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The restored digits array replaces the one allocated by setCodeLength, so its length
        // follows the saved state.
        SavedState savedState = (SavedState) state;
        currentIndex = SavedState.getPosition(savedState);
        digits = SavedState.getCodes(savedState);

        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Stores the cursor position and the digits for SavedState to write into the parcel.
        return new SavedState(super.onSaveInstanceState(), currentIndex, digits);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Opens the soft keyboard when a touch ends, then lets the default handling run so clicks
        // and long presses still fire.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ViewUtils.showKeyboard(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performAccessibilityAction(int action, @Nullable Bundle arguments) {
        // Only the set-text action is handled here; all other accessibility actions go to the
        // default handling.
        if (action != AccessibilityNodeInfo.ACTION_SET_TEXT) {
            return super.performAccessibilityAction(action, arguments);
        }
        if (!isEditable()) {
            return false;
        }
        CharSequence text = null;
        if (arguments != null) {
            text = arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE);
        }
        if (text != null) {
            // setCode does not notify, so listeners are told right after.
            setCode(text.toString());
            notifyListeners();
        }
        // Returns true even when no text argument came, so the action counts as handled.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    public void setCode(String code) {
        // Takes at most codeLength characters without checking that they are digits and puts the
        // cursor after them; cells past the new text keep their old contents. For example with six
        // cells, "12345678" fills all six and sets currentIndex to 6.
        currentIndex = Math.min(code.length(), codeLength);
        for (int i = 0; i < currentIndex; i++) {
            digits[i] = Character.toString(code.charAt(i));
        }
    }

    public void setCodeLength(int length) {
        // An unchanged length returns early and keeps any entered digits; any other length
        // discards them and creates empty cells whose positions onMeasure fills in. The field
        // starts at 0, so the constructor's call always allocates unless the attribute is 0.
        if (length == codeLength) {
            return;
        }
        codeLength = length;
        cellRects = new RectF[length];
        digits = new String[length];
        for (int i = 0; i < cellRects.length; i++) {
            cellRects[i] = new RectF();
        }
        invalidate();
    }

    public void setEditable(boolean editable) {
        // Read by deleteLastDigit, performAccessibilityAction and onDraw.
        this.editable = editable;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        this.editorActionListener = editorActionListener;
    }

    public void setTextColor(@ColorInt int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean performLongClick(float x, float y) {
        // On API 23 and newer the platform passes the touch point, so the paste toolbar can float
        // there.
        startActionModeAt(x, y);
        return true;
    }

    @Override
    public boolean performLongClick() {
        // Without touch coordinates the action mode is anchored at the view's origin.
        startActionModeAt(0, 0);
        return true;
    }

    public ConfirmationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);

        int textSize;
        int highlightColor;
        int textColor;
        int placeholderColor;
        int codeLength;
        // Reads five attributes; each index in the getters below is that attribute's position in
        // this array.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                new int[]{
                        android.R.attr.textSize,
                        R.attr.colorAccent,
                        android.R.attr.textColorPrimary,
                        android.R.attr.textColorSecondary,
                        R.attr.passport_codeLength},
                0, 0);

        try {
            // Falls back to 32 pixels when no text size is set.
            textSize = a.getDimensionPixelSize(0, 32);
            highlightColor = a.getColor(1, 0xff0000ff);
            textColor = a.getColor(2, 0xff000000);
            placeholderColor = a.getColor(3, 0xff000000);
            codeLength = a.getInt(4, DEFAULT_CODE_LENGTH);
        } finally {
            a.recycle();
        }

        // Runs before the paints are set up so cellRects and digits exist before any measure or
        // draw.
        setCodeLength(codeLength);

        // Placeholder dots use the secondary text color at half its alpha.
        placeholderPaint.setColor(ColorUtils.setAlphaComponent(placeholderColor, Color.alpha(placeholderColor) / 2));
        placeholderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        placeholderPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Measuring all ten digits together gives their average width; a cell is twice that, so a
        // 183 px measurement averages 18.3 and yields a cellWidth of 36.
        float measureText = textPaint.measureText("0123456789");
        cellWidth = (int) (measureText / 10 * 2);

        cursorPaint.setColor(highlightColor);
        cursorWidth = ViewUtils.dpToPx(getContext(), 2);

        groupGap = ViewUtils.dpToPx(getContext(), 20);
        dotRadius = ViewUtils.dpToPx(getContext(), 6);
        // Starts the blink cycle once, when the view is created.
        postDelayed(blinkRunnable, CURSOR_BLINK_DELAY);
        setLongClickable(true);
        setFocusableInTouchMode(true);
    }

    public void addListener(OnCodeChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Redraws first, then builds the code once and hands the same string to every listener in
     * registration order.
     */
    private void notifyListeners() {
        invalidate();
        String code = getCode();
        for (OnCodeChangeListener listener : listeners) {
            notifyListener(code, listener);
        }
    }

    /**
     * Reads every item of the primary clip as text and copies each digit into the cell at the same
     * position, leaving non-digit positions untouched; currentIndex ends one past the last digit
     * written. For example "12-34" with six cells writes cells 0, 1, 3 and 4 and leaves
     * currentIndex at 5.
     */
    private void pasteFromClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        if (primaryClip == null) {
            return;
        }
        for (int i = 0; i < primaryClip.getItemCount(); i++) {
            ClipData.Item item = primaryClip.getItemAt(i);
            CharSequence clipText = item.coerceToText(getContext());
            // Styled text is turned into a plain String before its characters are read.
            if (clipText instanceof Spanned) {
                clipText = clipText.toString();
            }
            if (clipText != null) {
                for (int j = 0; j < Math.min(clipText.length(), digits.length); j++) {
                    char c = clipText.charAt(j);
                    if (Character.isDigit(c)) {
                        digits[j] = Character.toString(c);
                        currentIndex = j + 1;
                    }
                }
                // Listeners are notified once for every clip item that yields text.
                notifyListeners();
            }
        }
    }

    private boolean deleteLastDigit() {
        if (!isEditable()) {
            return false;
        }
        // Removes the digit just before the cursor and moves the cursor back onto that cell.
        if (currentIndex > 0) {
            currentIndex--;
            digits[currentIndex] = null;
            notifyListeners();
            return true;
        }
        return false;
    }

    public boolean isEditable() {
        return editable;
    }

    private void startActionModeAt(final float x, final float y) {
        // API 23 and newer get a floating toolbar near the touch point; older versions get the
        // standard action mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActionMode(new FloatingPasteActionModeCallback(this, y, x), ActionMode.TYPE_FLOATING);
        } else {
            startActionMode(new PasteActionModeCallback(this));
        }
    }

    /**
     * True when the joined code has codeLength characters, the same test notifyListener passes on
     * to listeners.
     */
    public boolean isComplete() {
        String code = getCode();
        return code.length() == codeLength;
    }

    private void addPasteMenuItem(Menu menu) {
        // Adds the system Paste entry, shown as an action and reachable with the v shortcut.
        menu.add(0, android.R.id.paste, 0, android.R.string.paste)
                .setAlphabeticShortcut('v')
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private void notifyListener(String currentString, OnCodeChangeListener listener) {
        // The completeness flag is computed from the string passed in, so every listener in one
        // notification sees the same value.
        listener.onCodeChanged(currentString, currentString.length() == codeLength);
    }

    public interface OnCodeChangeListener {
        void onCodeChanged(String code, boolean isComplete);
    }

    /**
     * Carries the cursor position and per-cell digits across recreation; writeToParcel and the
     * parcel constructor must keep the same order, the position first and then the digits array.
     */
    public static class SavedState extends AbsSavedState implements Parcelable {

        /**
         * The platform reads this field to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public final String[] digits;
        public int position;

        public SavedState(Parcelable superState, int position, String[] digits) {
            super(superState);
            this.position = position;
            this.digits = digits;
        }

        public static int getPosition(SavedState savedState) {
            return savedState.position;
        }

        public static String[] getCodes(SavedState savedState) {
            return savedState.digits;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeStringArray(digits);
        }

        @SuppressWarnings("ConstantConditions")
        public SavedState(Parcel parcel) {
            super(parcel);
            position = parcel.readInt();
            digits = parcel.createStringArray();
        }
    }

}
