/*
 * Gives each parsed text view its text size relative to the screen density.
 */
package com.yandex.metrica.impl.core;

import android.widget.TextView;

class ViewWriter {
    private final UiParsingConfig settings;

    ViewWriter(UiParsingConfig settings) {
        this.settings = settings;
    }

    void write(ParsedView parsedView) {
        if (parsedView.view instanceof TextView) {
            TextView textView = (TextView) parsedView.view;
            parsedView.relativeTextSize =
                    textView.getTextSize() / textView.getResources().getDisplayMetrics().density;
        }
    }
}
