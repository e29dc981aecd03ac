/*
 * The build of this analytics library, as the startup request names it.
 */
package com.yandex.metrica.impl.core;

final class SdkBuildInfo {

    private static final String BUILD_ID = "40305263";

    private SdkBuildInfo() {
    }

    static String getBuildId() {
        return BUILD_ID;
    }
}
