/*
 * The library's hook into the app's activities: registered on the application, it hands each
 * resumed or paused activity to the activity state manager and then tells its listeners.
 */
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.yandex.metrica.impl.core.ActivityStateManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onPause();

        void onResume();
    }

    private final ActivityStateManager stateManager;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public ActivityLifecycleManager(ActivityStateManager stateManager) {
        this.stateManager = stateManager;
    }

    public void registerListener(Listener listener) {
        listeners.add(listener);
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        stateManager.resumeActivity(activity);
        for (Listener listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        stateManager.pauseActivity(activity);
        for (Listener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
