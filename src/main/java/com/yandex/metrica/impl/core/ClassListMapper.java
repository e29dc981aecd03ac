/*
 * Turns SdkItem lists into JSON keyed by item name, and prunes each item's class names down to
 * those ClassUtils reports as available.
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassListMapper {

    public JSONObject toJson(List<SdkItem> classLists) {
        JSONObject root = new JSONObject();
        for (SdkItem classList : classLists) {
            try {
                // Each item becomes name -> {"classes": [...]}. An item with a repeated name
                // overwrites the earlier one, and any item whose put throws is skipped silently.
                root.put(
                    classList.name,
                    new JSONObject().put(
                        "classes",
                        new JSONArray(classList.classes)
                    )
                );
            } catch (Throwable ignore) {
            }
        }
        return root;
    }

    public List<SdkItem> filterValid(List<SdkItem> classLists) {
        List<SdkItem> result = new ArrayList<SdkItem>();
        for (int i = 0; i < classLists.size(); i++) {
            SdkItem classList = classLists.get(i);
            // Example: an item listing A and B where only A is available yields a new SdkItem
            // holding just A; if neither is available, the item is dropped.
            List<String> internalList = new ArrayList<String>(classList.classes.size());
            for (String className : classList.classes) {
                if (ClassUtils.isClassAvailable(className)) {
                    internalList.add(className);
                }
            }
            if (!internalList.isEmpty()) {
                result.add(new SdkItem(classList.name, internalList));
            }
        }
        return result;
    }

}
