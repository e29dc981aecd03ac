/*
 * Task that carries a custom event's type, name, value and attributes. When run, it passes them
 * unchanged to the core reporter reached through the facade's data provider. The core is looked up
 * at run time, not at construction.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class EventReportTask extends BaseTask {
    final ApiFacade owner;
    final int type;
    final String name;
    final String value;
    final Map attributes;

    EventReportTask(ApiFacade owner, int type, String name, String value, Map attributes) {
        this.owner = owner;
        this.type = type;
        this.name = name;
        this.value = value;
        this.attributes = attributes;
    }

    @Override
    public void runSafely() throws Exception {
        this.owner.dataProvider.getComponents().getCore().reportCustomEvent(this.type, this.name, this.value, this.attributes);
    }
}
