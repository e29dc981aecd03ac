/*
 * Converts between a list of KeyValueEntry models and a KeyValueListProto whose items array holds
 * key/value pairs, in both directions and keeping element order. Each direction walks its source
 * by index and uses one private per-item helper, so the two helpers must stay mirror images of
 * each other.
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.List;

public class ValueListConverter
    implements ErrorEncoder<List<KeyValueEntry>, KeyValueListProto>
{

    public ValueListConverter()
    {
    }

    @Override
    public List<KeyValueEntry> toModel(KeyValueListProto pr)
    {
        // The list is presized to the item count, and an empty items array yields an empty list.
        List<KeyValueEntry> arraylist = new ArrayList<>(pr.items.length);
        for (int i = 0; i < pr.items.length; i++)
        {
            arraylist.add(fromProtoItem(pr.items[i]));
        }

        return arraylist;
    }

    @Override
    public KeyValueListProto fromModel(List<KeyValueEntry> list)
    {
        KeyValueListProto pr = new KeyValueListProto();
        pr.items = new KeyValueListProto.Item[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            pr.items[i] = toProtoItem(list.get(i));
        }

        return pr;
    }

    private KeyValueListProto.Item toProtoItem(KeyValueEntry entry)
    {
        KeyValueListProto.Item item = new KeyValueListProto.Item();
        item.key = entry.key;
        item.value = entry.value;
        return item;
    }

    private KeyValueEntry fromProtoItem(KeyValueListProto.Item item)
    {
        return new KeyValueEntry(item.key, item.value);
    }
}
