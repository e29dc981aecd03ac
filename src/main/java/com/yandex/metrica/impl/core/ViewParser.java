/*
 * Walks a view hierarchy level by level, visiting at most the config's number of children of each
 * view group and leaving out the views the filter names (with their children). An error in a
 * branch is reported and the branch is skipped.
 */
package com.yandex.metrica.impl.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class ViewParser {
    private final UiParsingConfig config;
    private final ErrorReporter reporter;
    private final ViewFilter filter;
    private final DebugEventFilter debugFilter;
    private final List<ParsedView> views = new ArrayList<ParsedView>();

    ViewParser(UiParsingConfig config, ErrorReporter reporter, ViewFilter filter, DebugEventFilter debugFilter) {
        this.config = config;
        this.reporter = reporter;
        this.filter = filter;
        this.debugFilter = debugFilter;
    }

    void parse(ViewGroup root) {
        List<View> level = new ArrayList<View>();
        level.add(root);
        while (!level.isEmpty()) {
            List<View> next = new ArrayList<View>();
            for (View view : level) {
                try {
                    if (filter.isFiltered(view)) {
                        continue;
                    }
                    views.add(new ParsedView(view));
                    if (view instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) view;
                        int count = Math.min(group.getChildCount(), config.maxVisitedChildrenInLevel);
                        for (int i = 0; i < count; i++) {
                            next.add(group.getChildAt(i));
                        }
                    }
                } catch (Throwable e) {
                    reporter.reportError("ui_parsing_view", e);
                }
            }
            level = next;
        }
    }

    UiParsingConfig getSettings() {
        return config;
    }

    List<ParsedView> getViews() {
        return views;
    }
}
