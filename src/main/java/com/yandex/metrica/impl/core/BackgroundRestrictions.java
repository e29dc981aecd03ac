/*
 * The platform's background restrictions on the app: its standby bucket and whether background
 * work is restricted; either may be unknown (null).
 */
package com.yandex.metrica.impl.core;

public class BackgroundRestrictions {

    public enum AppStandbyBucket {
        ACTIVE,
        WORKING_SET,
        FREQUENT,
        RARE
    }

    public final AppStandbyBucket appStandbyBucket;
    public final Boolean backgroundRestricted;

    public BackgroundRestrictions(AppStandbyBucket appStandbyBucket, Boolean backgroundRestricted) {
        this.appStandbyBucket = appStandbyBucket;
        this.backgroundRestricted = backgroundRestricted;
    }
}
