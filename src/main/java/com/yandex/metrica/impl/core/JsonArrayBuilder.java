/*
 * Builds a JSON array from a view list, keeping only eligible items while both a byte budget and a
 * count limit still allow them.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArrayBuilder implements UiJsonBuilder {

    private final List<ViewInfo> viewHierarchy;

    public JsonArrayBuilder(final List<ViewInfo> viewHierarchy) {
        this.viewHierarchy = viewHierarchy;
    }

    @Override
    public Object build(final ParsingState state,
                        final UiEventConfig config,
                        final ConfigSlot slot,
                        final int bound) {
        JSONArray array = new JSONArray();

        if (viewHierarchy.isEmpty()) {
            return array;
        }

        // bound is space already used elsewhere, so the items share the budget with it.
        int usedSize = bound;
        for (final ViewInfo viewInfo : viewHierarchy) {
            usedSize += appendItem(viewInfo, array, config, slot, usedSize);
        }

        return array;
    }

    private int appendItem(final ViewInfo viewInfo,
                           final JSONArray array,
                           final UiEventConfig config,
                           final ConfigSlot slot,
                           final int usedSize) {
        final ViewInfo.Relevance relevance = viewInfo.getRelevance(slot);
        // && binds tighter than ||: an item is skipped if it is not reportable while reportAll is
        // off, or if it is relevant while ignoreRelevant is on.
        if (!config.reportAll && !viewInfo.isReportable()
                || (relevance != null && config.ignoreRelevant)) {
            return 0;
        }

        final JSONObject json = viewInfo.toJson(config, relevance);
        // The +1 counts the comma that separates array elements.
        final int size = json.toString().getBytes().length + 1;

        final int count = array.length();

        // An item that does not fit adds nothing, and later smaller items may still fit; with
        // maxTotalSize 100 and 90 used, an 8-byte item costs 9 and is kept.
        if (usedSize + size <= config.maxTotalSize && count < config.maxCount) {
            array.put(json);
            return size;
        }
        return 0;
    }
}
