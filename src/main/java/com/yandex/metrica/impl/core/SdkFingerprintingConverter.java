/*
 * Converts the fingerprinting state to the ProtoEvent message it is stored as and back: the items
 * become the message's items (name as text, classes as tags), the etag its name, the last attempt
 * time its timestamp, and the two flags its enabled and visible fields.
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SdkFingerprintingConverter implements ErrorEncoder<SdkFingerprintingState, ProtoEvent> {

    @Override
    public ProtoEvent fromModel(SdkFingerprintingState model) {
        ProtoEvent proto = new ProtoEvent();
        proto.items = new ProtoEvent.ProtoItem[model.sdkItems.size()];
        for (int i = 0; i < proto.items.length; i++) {
            SdkItem item = model.sdkItems.get(i);
            ProtoEvent.ProtoItem protoItem = new ProtoEvent.ProtoItem();
            protoItem.text = item.name;
            protoItem.tags = item.classes.toArray(new String[0]);
            proto.items[i] = protoItem;
        }
        proto.name = ValueUtils.getOrDefault(model.etag, "");
        proto.timestamp = model.lastAttemptTime;
        proto.enabled = model.hasFirstCollectionOccurred;
        proto.visible = model.shouldRetry;
        return proto;
    }

    @Override
    public SdkFingerprintingState toModel(ProtoEvent proto) {
        List<SdkItem> items = new ArrayList<SdkItem>(proto.items.length);
        for (ProtoEvent.ProtoItem protoItem : proto.items) {
            items.add(new SdkItem(protoItem.text, Arrays.asList(protoItem.tags)));
        }
        return new SdkFingerprintingState(items, proto.name, proto.timestamp, proto.enabled, proto.visible);
    }
}
