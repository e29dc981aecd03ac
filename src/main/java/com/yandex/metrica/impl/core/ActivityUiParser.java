/*
 * Parses the UI of the activity in front under the latest UI parsing config: a reparse, or a
 * fragment attached to that activity, collects its views again (leaving out the views tagged
 * "do-not-parse") and keeps them. Nothing is parsed without a config, with parsing off or without
 * a parsing config; errors go to the library's own reporter.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.view.View;

class ActivityUiParser {
    private final UiEventFilter filter;
    private final PreferenceStorage preferences;
    private final UiParsingScheduler scheduler;
    private final ScreenInfoProvider screenInfoProvider;
    private final ViewHierarchyScanner scanner = new ViewHierarchyScanner();
    private final AdsContextChecker adsContextChecker = new AdsContextChecker();
    private UiAccessConfig config;
    private Activity activity;
    private ViewCollection views;

    ActivityUiParser(UiAccessConfig config, UiEventFilter filter, PreferenceStorage preferences,
                     UiParsingScheduler scheduler, ScreenInfoProvider screenInfoProvider) {
        this.config = config;
        this.filter = filter;
        this.preferences = preferences;
        this.scheduler = scheduler;
        this.screenInfoProvider = screenInfoProvider;
    }

    synchronized void setActivity(Activity activity) {
        this.activity = activity;
    }

    synchronized void updateConfig(UiAccessConfig config) {
        this.config = config;
    }

    synchronized void onActivity(Activity activity) {
        if (activity == this.activity) {
            reparse(activity);
        }
    }

    synchronized void reparse(Activity activity) {
        if (config == null || !config.uiParsingEnabled || config.uiParsingConfig == null) {
            return;
        }
        views = scanner.collectViews(activity, null, config.uiParsingConfig, null,
                new ErrorReporter() {
                    @Override
                    public void reportError(String name, Throwable error) {
                        AppMetricaReporter.getReporter().reportError(name, error);
                    }
                },
                new ViewFilter() {
                    @Override
                    public boolean isFiltered(View view) {
                        return adsContextChecker.hasDoNotParseTag(view);
                    }
                });
    }
}
