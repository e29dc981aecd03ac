/*
 * Listens for the result of a UI parsing, or its error.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

interface ParsingResultListener {
    void onError(String error);

    void onResult(JSONObject result);
}
