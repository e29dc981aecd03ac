/*
 * Who uses the app: an id, a type and free options, reported with the user's events.
 */
package com.yandex.metrica;

import java.util.Map;

public class UserInfo {

    private String userId;
    private String type;
    private Map<String, String> options;

    public UserInfo() {
    }

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }
}
