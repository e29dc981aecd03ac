/*
 * Checks whether a TextView is an instance of a fixed set of widget classes (edit fields, clocks,
 * chronometers, radio buttons and checkboxes), and always reports IRRELEVANT_CLASS as its
 * relevance.
 */
package com.yandex.metrica.impl.core;

import android.os.Build;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextClock;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class ViewClassFilter implements TextViewSource {

    private final Set<Class> viewClasses = new HashSet<Class>();

    public ViewClassFilter() {
        viewClasses.add(EditText.class);
        viewClasses.add(Chronometer.class);
        viewClasses.add(DigitalClock.class);
        // TextClock exists only from API 17, so it joins the set only on those versions.
        if (Build.VERSION.SDK_INT >= 17) {
            viewClasses.add(TextClock.class);
        }
        viewClasses.add(RadioButton.class);
        viewClasses.add(CheckBox.class);
    }

    @Override
    public boolean isSupportedView(TextView textView) {
        for (Class viewClass : viewClasses) {
            // isInstance also matches subclasses, so a custom EditText subclass counts as
            // supported; the loop returns on the first match.
            if (viewClass.isInstance(textView)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public ViewInfo.Relevance getViewRelevance() {
        return ViewInfo.Relevance.IRRELEVANT_CLASS;
    }
}
