/*
 * The preload info sent with the installer report, as JSON. Nothing in the code shows its fields,
 * so its JSON is empty.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

public class PreloadInfo {

    public JSONObject toJson() {
        return new JSONObject();
    }
}
