/*
 * The device's state values by name, filled by the state listeners (CellularInfoListener).
 */
package com.yandex.metrica.impl.core;

import java.util.Map;
import java.util.HashMap;

class DeviceStateHolder {

    final Map<String, Object> values = new HashMap<String, Object>();
}
