/*
 * Parcelable set of four UI feature switches (parsing, event sending, collecting for bridge, raw
 * event sending), each paired with its config object, all held in final fields. It is built either
 * from an EventBatch's collecting flags and configs or rebuilt from a Parcel through CREATOR.
 * equals, hashCode and toString cover all eight fields, so two instances are equal only when every
 * flag and every config matches.
 */
package com.yandex.metrica.impl.core;

import android.os.Parcel;
import android.os.Parcelable;

public class UiAccessConfig implements Parcelable {

    /**
     * Creates instances from a Parcel laid out by writeToParcel.
     */
    public static final Creator<UiAccessConfig> CREATOR = new UiAccessConfigCreator();

    public final boolean uiParsingEnabled;

    public final boolean uiEventSendingEnabled;

    public final boolean uiCollectingForBridgeEnabled;

    public final boolean uiRawEventSendingEnabled;

    /**
     * Any config may be null, for example when the source EventBatch lacked it; hasAllConfigs
     * reports whether all four are present.
     */
    public final UiParsingConfig uiParsingConfig;

    public final UiEventConfig uiEventSendingConfig;

    public final UiEventConfig uiCollectingForBridgeConfig;

    public final UiEventConfig uiRawEventSendingConfig;

    /**
     * The flags come from the batch's collectingFlags and the configs from the batch itself, in
     * the same order as the full constructor's parameters.
     */
    public UiAccessConfig(EventBatch reportData) {
        this(
                reportData.collectingFlags.uiParsing,
                reportData.collectingFlags.uiEventSending,
                reportData.collectingFlags.uiCollectingForBridge,
                reportData.collectingFlags.uiRawEventSending,
                reportData.uiParsingConfig,
                reportData.uiEventSendingConfig,
                reportData.uiCollectingForBridgeConfig,
                reportData.uiRawEventSendingConfig
        );
    }

    /**
     * False if even one of the four configs is null, regardless of the boolean flags.
     */
    public boolean hasAllConfigs() {
        return uiParsingConfig != null
                && uiEventSendingConfig != null
                && uiCollectingForBridgeConfig != null
                && uiRawEventSendingConfig != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a UiAccessConfig.
        if (o == null || UiAccessConfig.class != o.getClass()) return false;

        UiAccessConfig config = (UiAccessConfig) o;

        if (uiParsingEnabled != config.uiParsingEnabled) return false;
        if (uiEventSendingEnabled != config.uiEventSendingEnabled) return false;
        if (uiCollectingForBridgeEnabled != config.uiCollectingForBridgeEnabled) return false;
        if (uiRawEventSendingEnabled != config.uiRawEventSendingEnabled) return false;
        // Each config comparison treats two nulls as equal and a null against a non-null as
        // unequal.
        if (uiParsingConfig != null ? !uiParsingConfig.equals(config.uiParsingConfig) : config.uiParsingConfig != null)
            return false;
        if (uiEventSendingConfig != null ? !uiEventSendingConfig.equals(config.uiEventSendingConfig) : config.uiEventSendingConfig != null)
            return false;
        if (uiCollectingForBridgeConfig != null ? !uiCollectingForBridgeConfig.equals(config.uiCollectingForBridgeConfig) : config.uiCollectingForBridgeConfig != null)
            return false;
        return uiRawEventSendingConfig != null ? uiRawEventSendingConfig.equals(config.uiRawEventSendingConfig) : config.uiRawEventSendingConfig == null;
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0 and null configs as 0, so all-false with no configs hashes to
        // 0, and only uiRawEventSendingEnabled true gives 1 multiplied by 31 four times, 923521.
        int result = (uiParsingEnabled ? 1 : 0);
        result = 31 * result + (uiEventSendingEnabled ? 1 : 0);
        result = 31 * result + (uiCollectingForBridgeEnabled ? 1 : 0);
        result = 31 * result + (uiRawEventSendingEnabled ? 1 : 0);
        result = 31 * result + (uiParsingConfig != null ? uiParsingConfig.hashCode() : 0);
        result = 31 * result + (uiEventSendingConfig != null ? uiEventSendingConfig.hashCode() : 0);
        result = 31 * result + (uiCollectingForBridgeConfig != null ? uiCollectingForBridgeConfig.hashCode() : 0);
        result = 31 * result + (uiRawEventSendingConfig != null ? uiRawEventSendingConfig.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UiAccessConfig{" +
                "uiParsingEnabled=" + uiParsingEnabled +
                ", uiEventSendingEnabled=" + uiEventSendingEnabled +
                ", uiCollectingForBridgeEnabled=" + uiCollectingForBridgeEnabled +
                ", uiRawEventSendingEnabled=" + uiRawEventSendingEnabled +
                ", uiParsingConfig=" + uiParsingConfig +
                ", uiEventSendingConfig=" + uiEventSendingConfig +
                ", uiCollectingForBridgeConfig=" + uiCollectingForBridgeConfig +
                ", uiRawEventSendingConfig=" + uiRawEventSendingConfig +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as single bytes, 1 or 0; the Parcel constructor reads them back in this
        // same order.
        dest.writeByte((byte) (uiParsingEnabled ? 1 : 0));
        dest.writeByte((byte) (uiEventSendingEnabled ? 1 : 0));
        dest.writeByte((byte) (uiCollectingForBridgeEnabled ? 1 : 0));
        dest.writeByte((byte) (uiRawEventSendingEnabled ? 1 : 0));
        // Configs follow the four flag bytes in field order; writeParcelable also records a null
        // config, which reads back as null.
        dest.writeParcelable(this.uiParsingConfig, flags);
        dest.writeParcelable(this.uiEventSendingConfig, flags);
        dest.writeParcelable(this.uiCollectingForBridgeConfig, flags);
        dest.writeParcelable(this.uiRawEventSendingConfig, flags);
    }

    public UiAccessConfig(final boolean uiParsingEnabled,
                          final boolean uiEventSendingEnabled,
                          final boolean uiCollectingForBridgeEnabled,
                          final boolean uiRawEventSendingEnabled,
                          final UiParsingConfig uiParsingConfig,
                          final UiEventConfig uiEventSendingConfig,
                          final UiEventConfig uiCollectingForBridgeConfig,
                          final UiEventConfig uiRawEventSendingConfig) {
        this.uiParsingEnabled = uiParsingEnabled;
        this.uiEventSendingEnabled = uiEventSendingEnabled;
        this.uiCollectingForBridgeEnabled = uiCollectingForBridgeEnabled;
        this.uiRawEventSendingEnabled = uiRawEventSendingEnabled;
        this.uiParsingConfig = uiParsingConfig;
        this.uiEventSendingConfig = uiEventSendingConfig;
        this.uiCollectingForBridgeConfig = uiCollectingForBridgeConfig;
        this.uiRawEventSendingConfig = uiRawEventSendingConfig;
    }

    protected UiAccessConfig(final Parcel in) {
        // Any non-zero byte reads as true.
        this.uiParsingEnabled = in.readByte() != 0;
        this.uiEventSendingEnabled = in.readByte() != 0;
        this.uiCollectingForBridgeEnabled = in.readByte() != 0;
        this.uiRawEventSendingEnabled = in.readByte() != 0;
        // Each config is read with its own class's loader, matching the order written.
        this.uiParsingConfig = in.readParcelable(UiParsingConfig.class.getClassLoader());
        this.uiEventSendingConfig = in.readParcelable(UiEventConfig.class.getClassLoader());
        this.uiCollectingForBridgeConfig = in.readParcelable(UiEventConfig.class.getClassLoader());
        this.uiRawEventSendingConfig = in.readParcelable(UiEventConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are in the parcel, so the flags are 0.
        return 0;
    }
}
