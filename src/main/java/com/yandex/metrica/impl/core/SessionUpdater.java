/*
 * Runs one update at a time: inProgress is set while an update runs, and SessionFinishListener
 * runs finishUpdate when the ConfigUpdater reports the update done, then clears the flag. What
 * finishing does is left to the subclass.
 */
package com.yandex.metrica.impl.core;

abstract class SessionUpdater {

    volatile boolean inProgress;

    abstract void finishUpdate();
}
