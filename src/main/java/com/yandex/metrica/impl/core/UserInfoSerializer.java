/*
 * The JSON form of UserInfo that user-info events carry: "user_id", "type" and an "options"
 * object, each only when set.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class UserInfoSerializer {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_OPTIONS = "options";

    private UserInfoSerializer() {
    }

    static String toJson(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        Map<String, Object> fields = new HashMap<String, Object>();
        if (userInfo.getUserId() != null) {
            fields.put(KEY_USER_ID, userInfo.getUserId());
        }
        if (userInfo.getType() != null) {
            fields.put(KEY_TYPE, userInfo.getType());
        }
        if (userInfo.getOptions() != null) {
            fields.put(KEY_OPTIONS, new JSONObject(userInfo.getOptions()));
        }
        return new JSONObject(fields).toString();
    }

    static UserInfo fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        UserInfo userInfo = new UserInfo(object.optString(KEY_USER_ID, null));
        userInfo.setType(object.optString(KEY_TYPE, null));
        JSONObject options = object.optJSONObject(KEY_OPTIONS);
        if (options != null) {
            userInfo.setOptions(ServerMessages.toStringMap(options.toString()));
        }
        return userInfo;
    }
}
