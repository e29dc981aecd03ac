/*
 * What the startup server's last answer says of the next startup request: the hosts to send it
 * to (empty when the answer named none).
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class StartupConfig {

    final List<String> startupHosts;

    StartupConfig(List<String> startupHosts) {
        this.startupHosts = startupHosts == null ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<String>(startupHosts));
    }
}
