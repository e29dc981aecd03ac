/*
 * A view UI parsing has visited, with the text size the writer gives it relative to the screen
 * density.
 */
package com.yandex.metrica.impl.core;

import android.view.View;

class ParsedView {
    final View view;
    float relativeTextSize;

    ParsedView(View view) {
        this.view = view;
    }
}
