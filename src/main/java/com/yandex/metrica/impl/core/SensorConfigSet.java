/*
 * Holds four ConfigSlot values, each pairing one value from a ConfigHolder with the hash of one
 * part of the UI access config.
 */
package com.yandex.metrica.impl.core;

class SensorConfigSet {
    private final ConfigSlot first;
    private final ConfigSlot second;
    private final ConfigSlot third;
    private final ConfigSlot fourth;

    /**
     * Stateless factory whose create is equivalent to calling the two-argument constructor.
     */
    static class Factory2 {
        SensorConfigSet create(ConfigHolder sensorModule, UiAccessConfig uiConfig) {
            return new SensorConfigSet(sensorModule, uiConfig);
        }
    }

    /**
     * A null-tolerant hashCode, so a missing UI config part gives 0 instead of throwing.
     */
    private static int hashOrZero(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    ConfigSlot getFourth() {
        return this.fourth;
    }

    ConfigSlot getSecond() {
        return this.second;
    }

    ConfigSlot getFirst() {
        return this.first;
    }

    ConfigSlot getThird() {
        return this.third;
    }


    SensorConfigSet(ConfigHolder sensorModule, UiAccessConfig uiConfig) {
        // The order is crossed. Slot first takes sensorModule.getSecond() with uiParsingConfig,
        // and slot second takes getFirst() with uiEventSendingConfig. Slots third and fourth match
        // by name.
        this(
                new ConfigSlot(sensorModule.getSecond(), hashOrZero(uiConfig.uiParsingConfig)),
                new ConfigSlot(sensorModule.getFirst(), hashOrZero(uiConfig.uiEventSendingConfig)),
                new ConfigSlot(sensorModule.getThird(), hashOrZero(uiConfig.uiRawEventSendingConfig)),
                new ConfigSlot(sensorModule.getFourth(), hashOrZero(uiConfig.uiCollectingForBridgeConfig))
        );
    }


    SensorConfigSet(ConfigSlot first, ConfigSlot second, ConfigSlot third, ConfigSlot fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }


}
