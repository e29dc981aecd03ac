package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassListMapper {

    public JSONObject toJson(List<ClassListEntry> classLists) {
        JSONObject root = new JSONObject();
        for (ClassListEntry classList : classLists) {
            try {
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

    public List<ClassListEntry> filterValid(List<ClassListEntry> classLists) {
        List<ClassListEntry> result = new ArrayList<ClassListEntry>();
        for (int i = 0; i < classLists.size(); i++) {
            ClassListEntry classList = classLists.get(i);
            List<String> internalList = new ArrayList<String>(classList.classes.size());
            for (String className : classList.classes) {
                if (ClassUtils.isClassAvailable(className)) {
                    internalList.add(className);
                }
            }
            if (!internalList.isEmpty()) {
                result.add(new ClassListEntry(classList.name, internalList));
            }
        }
        return result;
    }

}
