/*
 * Reads the SDK list in the form ClassListMapper writes: a JSON object with one field per SDK
 * name, each an object whose "classes" array names the SDK's classes. Text that is not such an
 * object gives the items read before the fault.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SdkItemsParser {

    public List<SdkItem> parse(String text) {
        List<SdkItem> items = new ArrayList<SdkItem>();
        try {
            JSONObject root = new JSONObject(text);
            Iterator<String> names = root.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONArray array = root.getJSONObject(name).getJSONArray("classes");
                List<String> classes = new ArrayList<String>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    classes.add(array.getString(i));
                }
                items.add(new SdkItem(name, classes));
            }
        } catch (Throwable ignored) {
        }
        return items;
    }
}
