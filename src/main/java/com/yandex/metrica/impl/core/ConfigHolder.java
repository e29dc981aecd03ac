/*
 * Holds the feature state for four UI-related configs. Parsing uses a CellInfoBuffer, while event
 * sending, raw event sending and bridge collecting each use a FeatureConfigState. The first
 * constructor accepts a null config and passes null to each holder. update needs a non-null config
 * and forwards each sub-config to its holder.
 */
package com.yandex.metrica.impl.core;

class ConfigHolder {

    private final CellInfoBuffer buffer;
    private final FeatureConfigState first;
    private final FeatureConfigState second;
    private final FeatureConfigState third;

    ConfigHolder(UiAccessConfig config) {
        this(new CellInfoBuffer(config == null ? null : config.uiParsingConfig),
            new FeatureConfigState(config == null ? null : config.uiEventSendingConfig),
            new FeatureConfigState(config == null ? null : config.uiRawEventSendingConfig),
            new FeatureConfigState(config == null ? null : config.uiCollectingForBridgeConfig));
    }

    void update(UiAccessConfig config) {
        buffer.updateConfig(config.uiParsingConfig);
        first.updateConfig(config.uiEventSendingConfig);
        second.updateConfig(config.uiRawEventSendingConfig);
        third.updateConfig(config.uiCollectingForBridgeConfig);
    }

    /**
     * The getters return event sending (getFirst), the parsing buffer (getSecond), raw event
     * sending (getThird) and bridge collecting (getFourth), so callers must rely on these pairings
     * rather than on field order.
     */
    ConfigurableFeature<?> getFirst() {
        return first;
    }

    ConfigurableFeature<?> getSecond() {
        return buffer;
    }

    ConfigurableFeature<?> getThird() {
        return second;
    }

    ConfigHolder(CellInfoBuffer buffer,
                 FeatureConfigState first,
                 FeatureConfigState second,FeatureConfigState third) {
        this.buffer = buffer;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    synchronized ConfigurableFeature<?> getFourth() {
        return third;
    }
}
