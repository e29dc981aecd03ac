/*
 * Holds 29 boolean flags as an immutable object that is built through the nested Builder. Each
 * Builder field starts from the matching CollectingFlagsDefaults constant, so any flag the caller
 * never sets keeps that default. Callers chain setters on a Builder and call build, which copies
 * the builder state into the final fields of a new CollectingFlags. The builder can keep changing
 * afterwards without touching instances already built. equals and hashCode cover all 29 flags, so
 * two instances built from the same settings behave as the same value in maps and sets.
 */
package com.yandex.metrica.impl.core;

public class CollectingFlags {

    /**
     * Public final fields are used instead of getters. Each field is written exactly once in the
     * constructor and never changes. Java's final-field rules make these values visible to any
     * thread that gets the reference, so an instance can be shared without locking.
     */
    public final boolean easyCollectingEnabled;
    public final boolean packageInfoCollectingEnabled;
    public final boolean permissionsCollectingEnabled;
    public final boolean featuresCollectingEnabled;
    public final boolean sdkFingerprintingCollectingEnabled;
    public final boolean identityLightCollectingEnabled;
    public final boolean bleCollectingEnabled;

    /**
     * From androidId through simImei the names have no Enabled suffix, unlike the groups above and
     * below. The Builder setters and the Default constants use exactly these names.
     */
    public final boolean androidId;
    public final boolean googleAid;
    public final boolean throttling;
    public final boolean wifiAround;
    public final boolean wifiConnected;
    public final boolean ownMacs;
    public final boolean accessPoint;
    public final boolean cellsAround;
    public final boolean simInfo;
    public final boolean simImei;

    public final boolean locationCollectionEnabled;
    public final boolean lbsCollectionEnabled;
    public final boolean wakeupEnabled;
    public final boolean gplCollectingEnabled;


    public final boolean uiParsing;
    public final boolean uiCollectingForBridge;
    public final boolean uiEventSending;
    public final boolean uiRawEventSending;

    public final boolean cellAdditionalInfo;
    public final boolean cellAdditionalInfoConnectedOnly;
    public final boolean huaweiOaid;
    public final boolean reportingEnabled;

    /**
     * The constructor takes the Builder instead of 29 positional booleans, which keeps the
     * arguments from being mixed up. Each field copies the builder field of the same name. Because
     * this constructor is public, passing a Builder here gives the same result as calling build. A
     * null builder throws NullPointerException on the first field read. Adding a flag means adding
     * a field here, a Builder field and setter, a default constant, and a term in equals, hashCode
     * and toString.
     */
    public CollectingFlags(Builder builder) {
        easyCollectingEnabled = builder.easyCollectingEnabled;
        packageInfoCollectingEnabled = builder.packageInfoCollectingEnabled;
        permissionsCollectingEnabled = builder.permissionsCollectingEnabled;
        featuresCollectingEnabled = builder.featuresCollectingEnabled;
        sdkFingerprintingCollectingEnabled = builder.sdkFingerprintingCollectingEnabled;
        identityLightCollectingEnabled = builder.identityLightCollectingEnabled;
        bleCollectingEnabled = builder.bleCollectingEnabled;
        androidId = builder.androidId;
        googleAid = builder.googleAid;
        throttling = builder.throttling;
        wifiAround = builder.wifiAround;
        wifiConnected = builder.wifiConnected;
        ownMacs = builder.ownMacs;
        accessPoint = builder.accessPoint;
        cellsAround = builder.cellsAround;
        simInfo = builder.simInfo;
        simImei = builder.simImei;
        locationCollectionEnabled = builder.locationCollectionEnabled;
        lbsCollectionEnabled = builder.lbsCollectionEnabled;
        wakeupEnabled = builder.wakeupEnabled;
        gplCollectingEnabled = builder.gplCollectingEnabled;
        uiParsing = builder.uiParsing;
        uiCollectingForBridge = builder.uiCollectingForBridge;
        uiEventSending = builder.uiEventSending;
        uiRawEventSending = builder.uiRawEventSending;
        cellAdditionalInfo = builder.cellAdditionalInfo;
        cellAdditionalInfoConnectedOnly = builder.cellAdditionalInfoConnectedOnly;
        huaweiOaid = builder.huaweiOaid;
        reportingEnabled = builder.reportingEnabled;
    }

    /**
     * The Builder is mutable and has no synchronization, so one Builder should be filled from one
     * thread at a time. Its field initializers read CollectingFlagsDefaults.
     */
    public static class Builder {
        private boolean easyCollectingEnabled = CollectingFlagsDefaults.easyCollectingEnabledDefault;
        private boolean packageInfoCollectingEnabled = CollectingFlagsDefaults.packageInfoCollectingEnabledDefault;
        private boolean permissionsCollectingEnabled = CollectingFlagsDefaults.permissionsCollectingEnabledDefault;
        private boolean featuresCollectingEnabled = CollectingFlagsDefaults.featuresCollectingEnabledDefault;
        private boolean sdkFingerprintingCollectingEnabled = CollectingFlagsDefaults.sdkFingerprintingCollectingEnabledDefault;
        private boolean identityLightCollectingEnabled = CollectingFlagsDefaults.identityLightCollectingEnabledDefault;
        private boolean bleCollectingEnabled = CollectingFlagsDefaults.bleCollectingEnabledDefault;

        private boolean androidId = CollectingFlagsDefaults.androidIdDefault;
        private boolean googleAid = CollectingFlagsDefaults.googleAidDefault;
        private boolean throttling = CollectingFlagsDefaults.throttlingDefault;
        private boolean wifiAround = CollectingFlagsDefaults.wifiAroundDefault;
        private boolean wifiConnected = CollectingFlagsDefaults.wifiConnectedDefault;
        private boolean ownMacs = CollectingFlagsDefaults.ownMacsDefault;
        private boolean accessPoint = CollectingFlagsDefaults.accessPointDefault;
        private boolean cellsAround = CollectingFlagsDefaults.cellsAroundDefault;
        private boolean simInfo = CollectingFlagsDefaults.simInfoDefault;
        private boolean simImei = CollectingFlagsDefaults.simImeiDefault;

        private boolean locationCollectionEnabled = CollectingFlagsDefaults.locationCollectionEnabledDefault;
        private boolean lbsCollectionEnabled = CollectingFlagsDefaults.lbsCollectionEnabledDefault;
        private boolean wakeupEnabled = CollectingFlagsDefaults.wakeupEnabledDefault;
        private boolean gplCollectingEnabled = CollectingFlagsDefaults.gplCollectingEnabledDefault;

        private boolean uiParsing = CollectingFlagsDefaults.uiParsingDefault;
        private boolean uiCollectingForBridge = CollectingFlagsDefaults.uiCollectingForBridgeDefault;
        private boolean uiEventSending = CollectingFlagsDefaults.uiEventSendingDefault;
        private boolean uiRawEventSending = CollectingFlagsDefaults.uiRawEventSendingDefault;

        private boolean cellAdditionalInfo = CollectingFlagsDefaults.cellAdditionalInfoDefault;
        private boolean cellAdditionalInfoConnectedOnly =
            CollectingFlagsDefaults.cellAdditionalInfoConnectedOnlyDefault;
        private boolean huaweiOaid = CollectingFlagsDefaults.huaweiOaidDefault;
        private boolean reportingEnabled = CollectingFlagsDefaults.reportingEnabledDefault;

        /**
         * Every setter has the same shape: it overwrites one field and returns this, so calls can
         * be chained. A later call to the same setter replaces the earlier value. Passing the
         * default value gives a result equal to not calling the setter at all.
         */
        public Builder easyCollectingEnabled(boolean easyCollectingEnabled) {
            this.easyCollectingEnabled = easyCollectingEnabled;
            return this;
        }

        public Builder packageInfoCollectingEnabled(boolean packageInfoCollectingEnabled) {
            this.packageInfoCollectingEnabled = packageInfoCollectingEnabled;
            return this;
        }

        public Builder permissionsCollectingEnabled(boolean permissionsCollectingEnabled) {
            this.permissionsCollectingEnabled = permissionsCollectingEnabled;
            return this;
        }

        public Builder featuresCollectingEnabled(boolean featuresCollectingEnabled) {
            this.featuresCollectingEnabled = featuresCollectingEnabled;
            return this;
        }

        public Builder sdkFingerprintingCollectingEnabled(boolean sdkFingerprintingCollectingEnabled) {
            this.sdkFingerprintingCollectingEnabled = sdkFingerprintingCollectingEnabled;
            return this;
        }

        public Builder identityLightCollectingEnabled(boolean identityLightCollectingEnabled) {
            this.identityLightCollectingEnabled = identityLightCollectingEnabled;
            return this;
        }

        public Builder bleCollectingEnabled(boolean bleCollectingEnabled) {
            this.bleCollectingEnabled = bleCollectingEnabled;
            return this;
        }

        /**
         * The remaining setters follow the same overwrite-and-return-this pattern. The order of
         * calls to different setters never matters, because each setter touches only its own
         * field.
         */
        public Builder androidId(boolean androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder googleAid(boolean googleAid) {
            this.googleAid = googleAid;
            return this;
        }

        public Builder throttling(boolean throttling) {
            this.throttling = throttling;
            return this;
        }

        public Builder wifiAround(boolean wifiAround) {
            this.wifiAround = wifiAround;
            return this;
        }

        public Builder wifiConnected(boolean wifiConnected) {
            this.wifiConnected = wifiConnected;
            return this;
        }

        public Builder ownMacs(boolean ownMacs) {
            this.ownMacs = ownMacs;
            return this;
        }

        public Builder accessPoint(boolean accessPoint) {
            this.accessPoint = accessPoint;
            return this;
        }

        public Builder cellsAround(boolean cellsAround) {
            this.cellsAround = cellsAround;
            return this;
        }

        public Builder simInfo(boolean simInfo) {
            this.simInfo = simInfo;
            return this;
        }

        public Builder simImei(boolean simImei) {
            this.simImei = simImei;
            return this;
        }

        public Builder locationCollectionEnabled(boolean locationCollectionEnabled) {
            this.locationCollectionEnabled = locationCollectionEnabled;
            return this;
        }

        public Builder lbsCollectionEnabled(boolean lbsCollectionEnabled) {
            this.lbsCollectionEnabled = lbsCollectionEnabled;
            return this;
        }

        public Builder wakeupEnabled(boolean wakeupEnabled) {
            this.wakeupEnabled = wakeupEnabled;
            return this;
        }

        public Builder gplCollectingEnabled(boolean gplCollectingEnabled) {
            this.gplCollectingEnabled = gplCollectingEnabled;
            return this;
        }

        public Builder uiParsing(boolean uiParsing) {
            this.uiParsing = uiParsing;
            return this;
        }

        public Builder uiCollectingForBridge(boolean uiCollectingForBridge) {
            this.uiCollectingForBridge = uiCollectingForBridge;
            return this;
        }

        public Builder uiEventSending(boolean uiEventSending) {
            this.uiEventSending = uiEventSending;
            return this;
        }

        public Builder uiRawEventSending(boolean uiRawEventSending) {
            this.uiRawEventSending = uiRawEventSending;
            return this;
        }

        public Builder cellAdditionalInfo(boolean cellAdditionalInfo) {
            this.cellAdditionalInfo = cellAdditionalInfo;
            return this;
        }

        /**
         * This flag is set independently of cellAdditionalInfo, and nothing in the builder ties
         * the two together. For example, cellAdditionalInfoConnectedOnly can be true while
         * cellAdditionalInfo is false.
         */
        public Builder cellAdditionalInfoConnectedOnly(boolean cellAdditionalInfoConnectedOnly) {
            this.cellAdditionalInfoConnectedOnly = cellAdditionalInfoConnectedOnly;
            return this;
        }

        public Builder huaweiOaid(boolean huaweiOaid) {
            this.huaweiOaid = huaweiOaid;
            return this;
        }

        public Builder reportingEnabled(boolean reportingEnabled) {
            this.reportingEnabled = reportingEnabled;
            return this;
        }

        /**
         * Each call returns a new CollectingFlags. Building twice with no setter in between gives
         * two distinct objects that are equal and share a hash code. The builder stays usable
         * afterwards: build, change one flag, then build again to get a second variant.
         */
        public CollectingFlags build() {
            return new CollectingFlags(this);
        }
    }

    /**
     * Значения флагов по умолчанию. StartupResponse.FeatureFlags holds another set of flags
     * (collectLogs, collectCrashes, ...) with none of these names, so the defaults are written
     * here: every feature stays off until the startup answer turns it on.
     */
    public static final class CollectingFlagsDefaults {
        public static final boolean easyCollectingEnabledDefault = false;
        public static final boolean packageInfoCollectingEnabledDefault = false;
        public static final boolean permissionsCollectingEnabledDefault = false;
        public static final boolean featuresCollectingEnabledDefault = false;
        public static final boolean sdkFingerprintingCollectingEnabledDefault = false;
        public static final boolean identityLightCollectingEnabledDefault = false;
        public static final boolean bleCollectingEnabledDefault = false;

        public static final boolean androidIdDefault = false;
        public static final boolean googleAidDefault = false;
        public static final boolean throttlingDefault = false;
        public static final boolean wifiAroundDefault = false;
        public static final boolean wifiConnectedDefault = false;
        public static final boolean ownMacsDefault = false;
        public static final boolean cellsAroundDefault = false;
        public static final boolean simInfoDefault = false;
        public static final boolean simImeiDefault = false;
        public static final boolean accessPointDefault = false;

        public static final boolean locationCollectionEnabledDefault = false;
        public static final boolean lbsCollectionEnabledDefault = false;
        public static final boolean wakeupEnabledDefault = false;
        public static final boolean gplCollectingEnabledDefault = false;

        public static final boolean uiParsingDefault = false;
        public static final boolean uiCollectingForBridgeDefault = false;
        public static final boolean uiEventSendingDefault = false;
        public static final boolean uiRawEventSendingDefault = false;

        public static final boolean cellAdditionalInfoDefault = false;
        public static final boolean cellAdditionalInfoConnectedOnlyDefault = false;
        public static final boolean huaweiOaidDefault = false;
        public static final boolean reportingEnabledDefault = false;
    }

    /**
     * The type check uses exact getClass comparison rather than instanceof, so an instance of a
     * subclass never equals a plain CollectingFlags. The flags are compared in a different order
     * than they are declared, with androidId through simImei after uiRawEventSending. All 29 flags
     * are still checked, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null argument or an object of another type returns false instead of throwing, as the
        // equals contract requires.
        if (o == null || CollectingFlags.class != o.getClass()) return false;

        CollectingFlags that = (CollectingFlags) o;

        if (easyCollectingEnabled != that.easyCollectingEnabled) return false;
        if (packageInfoCollectingEnabled != that.packageInfoCollectingEnabled) return false;
        if (permissionsCollectingEnabled != that.permissionsCollectingEnabled) return false;
        if (featuresCollectingEnabled != that.featuresCollectingEnabled) return false;
        if (sdkFingerprintingCollectingEnabled != that.sdkFingerprintingCollectingEnabled) return false;
        if (identityLightCollectingEnabled != that.identityLightCollectingEnabled) return false;
        if (bleCollectingEnabled != that.bleCollectingEnabled) return false;
        if (locationCollectionEnabled != that.locationCollectionEnabled) return false;
        if (lbsCollectionEnabled != that.lbsCollectionEnabled) return false;
        if (wakeupEnabled != that.wakeupEnabled) return false;
        if (gplCollectingEnabled != that.gplCollectingEnabled) return false;
        if (uiParsing != that.uiParsing) return false;
        if (uiCollectingForBridge != that.uiCollectingForBridge) return false;
        if (uiEventSending != that.uiEventSending) return false;
        if (uiRawEventSending != that.uiRawEventSending) return false;
        if (androidId != that.androidId) return false;
        if (googleAid != that.googleAid) return false;
        if (throttling != that.throttling) return false;
        if (wifiAround != that.wifiAround) return false;
        if (wifiConnected != that.wifiConnected) return false;
        if (ownMacs != that.ownMacs) return false;
        if (accessPoint != that.accessPoint) return false;
        if (cellsAround != that.cellsAround) return false;
        if (simInfo != that.simInfo) return false;
        if (simImei != that.simImei) return false;
        if (cellAdditionalInfo != that.cellAdditionalInfo) return false;
        if (cellAdditionalInfoConnectedOnly != that.cellAdditionalInfoConnectedOnly) return false;
        if (huaweiOaid != that.huaweiOaid) return false;
        // The last flag is returned directly rather than through an early return, so reaching this
        // line means the other 28 flags already matched.
        return reportingEnabled == that.reportingEnabled;
    }

    /**
     * The hash folds the same 29 flags as equals, in the same order, as result = 31 * result +
     * bit. Equal instances therefore always get equal hashes.
     */
    @Override
    public int hashCode() {
        // The seed is the first flag as 0 or 1. With every flag false the hash stays 0 throughout.
        int result = (easyCollectingEnabled ? 1 : 0);
        result = 31 * result + (packageInfoCollectingEnabled ? 1 : 0);
        result = 31 * result + (permissionsCollectingEnabled ? 1 : 0);
        result = 31 * result + (featuresCollectingEnabled ? 1 : 0);
        result = 31 * result + (sdkFingerprintingCollectingEnabled ? 1 : 0);
        result = 31 * result + (identityLightCollectingEnabled ? 1 : 0);
        result = 31 * result + (bleCollectingEnabled ? 1 : 0);
        result = 31 * result + (locationCollectionEnabled ? 1 : 0);
        result = 31 * result + (lbsCollectionEnabled ? 1 : 0);
        result = 31 * result + (wakeupEnabled ? 1 : 0);
        result = 31 * result + (gplCollectingEnabled ? 1 : 0);
        result = 31 * result + (uiParsing ? 1 : 0);
        result = 31 * result + (uiCollectingForBridge ? 1 : 0);
        result = 31 * result + (uiEventSending ? 1 : 0);
        result = 31 * result + (uiRawEventSending ? 1 : 0);
        result = 31 * result + (androidId ? 1 : 0);
        result = 31 * result + (googleAid ? 1 : 0);
        result = 31 * result + (throttling ? 1 : 0);
        result = 31 * result + (wifiAround ? 1 : 0);
        result = 31 * result + (wifiConnected ? 1 : 0);
        result = 31 * result + (ownMacs ? 1 : 0);
        result = 31 * result + (accessPoint ? 1 : 0);
        result = 31 * result + (cellsAround ? 1 : 0);
        result = 31 * result + (simInfo ? 1 : 0);
        result = 31 * result + (simImei ? 1 : 0);
        result = 31 * result + (cellAdditionalInfo ? 1 : 0);
        result = 31 * result + (cellAdditionalInfoConnectedOnly ? 1 : 0);
        // Worked example: if only cellAdditionalInfoConnectedOnly and huaweiOaid are true, result
        // is 0 up to the previous line, becomes 1 there, and is 31 * 1 + 1 = 32 here. When early
        // flags are true the multiplications overflow int. Java defines that overflow to wrap, so
        // the hash stays deterministic.
        result = 31 * result + (huaweiOaid ? 1 : 0);
        result = 31 * result + (reportingEnabled ? 1 : 0);
        return result;
    }

    /**
     * The output lists every flag as name=value in the same order as equals and hashCode, not in
     * declaration order. For example, it starts as CollectingFlags{easyCollectingEnabled=true,
     * packageInfoCollectingEnabled=false, and continues from there.
     */
    @Override
    public String toString() {
        return "CollectingFlags{" +
            "easyCollectingEnabled=" + easyCollectingEnabled +
            ", packageInfoCollectingEnabled=" + packageInfoCollectingEnabled +
            ", permissionsCollectingEnabled=" + permissionsCollectingEnabled +
            ", featuresCollectingEnabled=" + featuresCollectingEnabled +
            ", sdkFingerprintingCollectingEnabled=" + sdkFingerprintingCollectingEnabled +
            ", identityLightCollectingEnabled=" + identityLightCollectingEnabled +
            ", bleCollectingEnabled=" + bleCollectingEnabled +
            ", locationCollectionEnabled=" + locationCollectionEnabled +
            ", lbsCollectionEnabled=" + lbsCollectionEnabled +
            ", wakeupEnabled=" + wakeupEnabled +
            ", gplCollectingEnabled=" + gplCollectingEnabled +
            ", uiParsing=" + uiParsing +
            ", uiCollectingForBridge=" + uiCollectingForBridge +
            ", uiEventSending=" + uiEventSending +
            ", uiRawEventSending=" + uiRawEventSending +
            ", androidId=" + androidId +
            ", googleAid=" + googleAid +
            ", throttling=" + throttling +
            ", wifiAround=" + wifiAround +
            ", wifiConnected=" + wifiConnected +
            ", ownMacs=" + ownMacs +
            ", accessPoint=" + accessPoint +
            ", cellsAround=" + cellsAround +
            ", simInfo=" + simInfo +
            ", simImei=" + simImei +
            ", cellAdditionalInfo=" + cellAdditionalInfo +
            ", cellAdditionalInfoConnectedOnly=" + cellAdditionalInfoConnectedOnly +
            ", huaweiOaid=" + huaweiOaid +
            ", reportingEnabled=" + reportingEnabled +
            '}';
    }
}
