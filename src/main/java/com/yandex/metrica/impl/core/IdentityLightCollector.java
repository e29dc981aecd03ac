/*
 * Reads an identity-light collection interval from a startup response and stores the converted
 * model on the config source. This happens only when the source's features enable identity-light
 * collecting; otherwise the config source is left untouched.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

public class IdentityLightCollector {
    private final IdentityCollector identityCollector;

    IdentityLightCollector() {
        this(new IdentityCollector());
    }

    IdentityLightCollector(IdentityCollector identityCollector) {
        this.identityCollector = identityCollector;
    }

    void applyIdentityLightConfig(ConfigSource configSource, ServerMessages.ServerResponse response) {
        if (configSource.getFeatures().identityLightCollectingEnabled) {
            StartupResponse.Batching batching = new StartupResponse.Batching();
            JSONObject json = response.optJSONObject("identity_light_collecting");
            if (json != null) {
                // optLong keeps the default Batching interval when the key is absent or not numeric,
                // and a missing JSON object keeps that default too.
                batching.intervalSeconds = json.optLong("min_interval_seconds", batching.intervalSeconds);
            }
            configSource.setIdentityLightCollecting(this.identityCollector.toModel(batching));
        }
    }
}
