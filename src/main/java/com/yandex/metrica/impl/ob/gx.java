/*
 * Puts a value into a JSON object under a field name (Mx is the one that ignores failures).
 */
package com.yandex.metrica.impl.ob;

import org.json.JSONObject;

public interface gx {

    void a(JSONObject jsonObject, Object obj, String fieldName);
}
