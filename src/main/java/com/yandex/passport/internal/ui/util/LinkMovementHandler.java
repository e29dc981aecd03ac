/*
 * A link movement method that hands a tapped link's URL to a listener instead of opening it
 * (ViewUtils.setEulaText uses it for the legal links).
 */
package com.yandex.passport.internal.ui.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class LinkMovementHandler extends LinkMovementMethod {

    /** Receives the URL of a tapped link. */
    public interface LinkListener {
        void onLinkClick(@NonNull String url);
    }

    @NonNull
    private final LinkListener listener;

    public LinkMovementHandler(@NonNull LinkListener listener) {
        this.listener = listener;
    }

    /** A tap released over a link goes to the listener; any other touch is handled as usual. */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            final int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            final Layout layout = widget.getLayout();
            final int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            final URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length != 0) {
                listener.onLinkClick(links[0].getURL());
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
