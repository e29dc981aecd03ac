/*
 * The app's state as the core's activity tracking tells it, by its AppStateCodes name: FOREGROUND
 * while an activity is resumed, BACKGROUND otherwise (also before the library's components are made).
 */
package com.yandex.metrica.impl.core;

public class AppStateWatcher {

    static final String FOREGROUND = "FOREGROUND";
    static final String BACKGROUND = "BACKGROUND";

    public String getAppState() {
        CoreFacade components = CoreFacade.peekInstance();
        return components == null || components.getAppStatusMonitor().isSuspended() ? BACKGROUND : FOREGROUND;
    }
}
