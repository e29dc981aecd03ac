/*
 * What UI parsing knows of one view for a UI event: its JSON description, whether it may be
 * reported, and its relevance under each feature's config.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ViewInfo {

    public enum Relevance {
        IRRELEVANT_CLASS,
        CONTAINS
    }

    private final JSONObject description;
    private final boolean reportable;
    private final Map<ConfigSlot, Relevance> relevances;

    ViewInfo(JSONObject description, boolean reportable, Map<ConfigSlot, Relevance> relevances) {
        this.description = description;
        this.reportable = reportable;
        this.relevances = relevances;
    }

    Relevance getRelevance(ConfigSlot slot) {
        return relevances.get(slot);
    }

    boolean isReportable() {
        return reportable;
    }

    JSONObject toJson(UiEventConfig config, Relevance relevance) {
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(description.toString());
            if (relevance != null) {
                json.put("relevance", relevance.name());
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
