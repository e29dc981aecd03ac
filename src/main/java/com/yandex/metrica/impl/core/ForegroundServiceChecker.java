/*
 * Checks whether any service of this app's package is running in the foreground, and tells
 * registered listeners whenever that yes/no answer changes. start runs one check immediately and
 * schedules checkTask on the TaskExecutor five seconds later; stop removes checkTask from the
 * executor. The last answer is kept in a volatile field, so register can read it from any thread.
 * Listeners sit in a copy-on-write set, so registering or unregistering during notification does
 * not disturb the loop.
 */
package com.yandex.metrica.impl.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

class ForegroundServiceChecker {

    interface ForegroundListener {
        void onForegroundChanged(boolean inForeground);
    }

    private final Context context;
    private final ActivityManager activityManager;
    private final TaskExecutor scheduler;
    /**
     * Five seconds in milliseconds, that is 5000.
     */
    private static final Long CHECK_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(5);

    /**
     * This is the single Runnable handed to the scheduler. Keeping one instance lets stop pass the
     * same object to remove.
     */
    private final Runnable checkTask = new ServiceRunnable(this);

    /**
     * Starts false, so a foreground service that is already running at the first check counts as a
     * change and notifies listeners.
     */
    private volatile boolean inForeground;
    private final Set<ForegroundListener> listeners = new CopyOnWriteArraySet<ForegroundListener>();

    ForegroundServiceChecker(final Context context,
                             final ActivityManager activityManager,
                             final TaskExecutor scheduler) {
        this.context = context;
        this.activityManager = activityManager;
        this.scheduler = scheduler;
    }

    public ForegroundServiceChecker(final Context context, final TaskExecutor scheduler) {
        this(
                context,
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE),
                scheduler
        );
    }

    /**
     * The check and any notification run synchronously on the calling thread, and only then is
     * checkTask scheduled. Calling refresh again before that task runs calls executeDelayed once
     * more.
     */
    final void refresh() {
        checkAndNotify();
        scheduleCheck();
    }

    private void checkAndNotify() {
        final boolean inForegroundUpdated = isServiceRunning();
        // Listeners hear only transitions, never a repeat of the same value.
        if (inForeground != inForegroundUpdated) {
            inForeground = inForegroundUpdated;
            notifyListeners();
        }
    }

    private void scheduleCheck() {
        scheduler.executeDelayed(
                checkTask,
                CHECK_INTERVAL_MILLIS
        );
    }

    public void start() {
        this.refresh();
    }

    public void stop() {
        scheduler.cancel(checkTask);
    }

    /**
     * Returns the current state so a new listener can start from it. A null listener is not added
     * but still gets the state returned. Registering the same listener twice leaves one entry,
     * because the set collapses duplicates.
     */
    public boolean register(final ForegroundListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return inForeground;
    }

    public void unregister(final ForegroundListener listener) {
        listeners.remove(listener);
    }

    private boolean isServiceRunning() {
        final List<ActivityManager.RunningServiceInfo> serviceInfos =
                BuildChecks.callSafely(
                        new RunningServicesFunction(this),
                        activityManager,
                        "getRunningServices",
                        "ActivityManager"
                );

        // A null list is treated like an empty one, so the answer is false.
        if (serviceInfos != null) {
            for (final ActivityManager.RunningServiceInfo rsi : serviceInfos) {
                if (isOwnForegroundService(rsi)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isOwnForegroundService(final ActivityManager.RunningServiceInfo rsi) {
        // Only the package name is matched, so any of this app's services running in the
        // foreground makes the answer true.
        return context.getPackageName().equals(rsi.service.getPackageName()) &&
                rsi.foreground;
    }

    private void notifyListeners() {
        // Listeners are called on whichever thread ran the check, with the new value.
        for (final ForegroundListener l : listeners) {
            l.onForegroundChanged(inForeground);
        }
    }

}
