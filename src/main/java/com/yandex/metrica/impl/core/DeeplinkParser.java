/*
 * Reads an install referrer, a URL-encoded query string such as
 * "deeplink=app%3A%2F%2Foffer%3Fid%3D5&utm_source=ad": the deeplink is the value of its "deeplink"
 * entry, and the parameters are the deeplink's own query parameters.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class DeeplinkParser {

    private static final String KEY_DEEPLINK = "deeplink";

    DeeplinkData parse(String referrer) {
        String deeplink = null;
        Map<String, String> parameters = null;
        if (referrer != null) {
            for (String pair : referrer.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0 && KEY_DEEPLINK.equals(decode(pair.substring(0, split)))) {
                    deeplink = decode(pair.substring(split + 1));
                }
            }
        }
        if (deeplink != null) {
            parameters = new HashMap<String, String>();
            Uri uri = Uri.parse(deeplink);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    parameters.put(name, uri.getQueryParameter(name));
                }
            }
        }
        return new DeeplinkData(referrer, deeplink, parameters);
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }
}
