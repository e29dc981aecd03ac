/*
 * Keeps the app's preload info (what a device maker's preinstall set) for the installer report.
 * Nothing in this app sets one, so it holds an empty one.
 */
package com.yandex.metrica.impl.core;

public class PreloadInfoStorage {

    private final PreloadInfo preloadInfo = new PreloadInfo();

    public PreloadInfo getPreloadInfo() {
        return preloadInfo;
    }
}
