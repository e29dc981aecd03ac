/*
 * Puts obj into the JSON object under fieldName and ignores any Throwable the put raises.
 */
package com.yandex.metrica.impl.ob;

import org.json.JSONObject;

public class Mx implements gx {

    @Override
    public void a(JSONObject jsonObject, Object obj, String fieldName) {
        try {
            jsonObject.put(fieldName, obj);
        } catch (Throwable e) {
        }
    }
}
