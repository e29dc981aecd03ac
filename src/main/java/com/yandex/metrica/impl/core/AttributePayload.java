/*
 * Attributes to report as key-value pairs.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class AttributePayload {

    final Map<String, String> attributes;

    AttributePayload(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}
