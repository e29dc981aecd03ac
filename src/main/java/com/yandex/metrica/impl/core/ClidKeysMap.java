/*
 * The known clid keys by the key they are chosen under. Nothing in the library names any, so the
 * map starts empty.
 */
package com.yandex.metrica.impl.core;

import java.util.HashMap;

class ClidKeysMap extends HashMap<String, String> {
}
