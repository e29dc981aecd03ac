/*
 * Ties UI parsing and UI event sending to the activity currently in front. setActivity records it
 * for the controller and the parser, a pause clears it, and events are sent against whatever is
 * recorded. The constructors build the collaborators once, so parser, sender and scheduler share
 * the same filter, screen info and config holder. A changed UI access config is pushed to all of
 * them and triggers a reparse. Public methods synchronize on the controller.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.content.Context;

public class ActivityLifecycleController
        implements UiConfigListener {
    private Activity activity;
    private final PreferenceStorage preferences;
    final ActivityUiParser uiParser;
    private final ActivityEventHandler eventHandler;
    private final UiEventSender eventSender;
    private final ConfigHolder configHolder;
    /**
     * Last applied config; updateState compares against it to skip repeats.
     */
    private UiAccessConfig config;

    public ActivityLifecycleController(Context context,
                                       PreferenceStorage preferences, JsonCallback callback, TaskExecutor executor, UiAccessConfig config) {
        this(context, preferences, callback, executor, config, new ConfigHolder(config));
    }

    public synchronized void setActivity(Activity activity) {
        this.activity = activity;
        this.uiParser.setActivity(this.activity);
    }

    private ActivityLifecycleController(Context context, PreferenceStorage preferences, JsonCallback callback, TaskExecutor executor, UiAccessConfig config, ConfigHolder configHolder) {
        this(preferences, callback, config, configHolder, new UiEventFilter(1, preferences), new UiParsingScheduler(executor, new PreferenceChecker(preferences), configHolder), new ScreenInfoProvider(context));
    }

    public synchronized void onActivityPaused(Activity activity) {
        this.eventHandler.onActivityPaused(activity);
        // After a pause the sender receives null as the activity until setActivity is called
        // again.
        this.activity = null;
    }

    private ActivityLifecycleController(PreferenceStorage preferences, JsonCallback callback, UiAccessConfig config, ConfigHolder configHolder, UiEventFilter filter, UiParsingScheduler scheduler, ScreenInfoProvider screenInfoProvider) {
        this(preferences, config, callback, scheduler, configHolder, new ActivityUiParser(config, filter, preferences, scheduler, screenInfoProvider), new UiEventSender(config, filter, preferences, scheduler, screenInfoProvider), new DefaultUiFilter());
    }

    ActivityLifecycleController(PreferenceStorage preferences,
                               UiAccessConfig config, JsonCallback callback,
                               UiParsingScheduler scheduler, ConfigHolder configHolder, ActivityUiParser uiParser, UiEventSender eventSender,
                               DefaultUiFilter defaultFilter) {
        this.preferences = preferences;
        this.config = config;
        this.configHolder = configHolder;
        this.uiParser = uiParser;
        this.eventSender = eventSender;
        // The handler gets a callback bound to this controller and is registered with the
        // scheduler under the default filter on the next line.
        this.eventHandler = new ActivityEventHandler(new ActivityStateCallback(this), callback);
        scheduler.addListener(defaultFilter, this.eventHandler);
    }

    public synchronized void dispatchEvent(UiEvent event, boolean forced) {
        this.eventSender.send(this.activity, event, forced);
        // The sent flag is set after every dispatch, whether or not an activity is recorded.
        this.preferences.setUiEventsSent(true);
    }

    @Override
    public synchronized void updateState(UiAccessConfig config) {
        // Holder, sender and parser are updated before the field is stored; reparsing happens only
        // when an activity is recorded.
        if (!config.equals(this.config)) {
            this.configHolder.update(config);
            this.eventSender.updateConfig(config);
            this.uiParser.updateConfig(config);
            this.config = config;
            if (this.activity != null) {
                this.uiParser.reparse(this.activity);
            }
        }
    }
}
