/*
 * The views one UI parsing collected from an activity's content.
 */
package com.yandex.metrica.impl.core;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewCollection {
    final List<ParsedView> views = new ArrayList<ParsedView>();

    void collect(ViewParser parser, ViewGroup root, ProviderErrorReporter providerErrorReporter) {
        parser.parse(root);
        views.addAll(parser.getViews());
    }
}
