/*
 * String map that tracks totalSize, the summed char lengths of all keys and non-null values. put
 * and remove adjust the total on every change, and the JSON constructor computes it once from the
 * parsed entries.
 */
package com.yandex.metrica.impl.core;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

/**
 * Map that keeps the total length of all its keys and values.
 */
public class SizeLimitedMap extends HashMap<String, String> implements ValueStorage
{
    private int totalSize;

    public SizeLimitedMap()
    {
        totalSize = 0;
    }

    @Override
    public String put(String key, String value)
    {
        // For an existing key, a null value removes the entry; otherwise only the value length
        // changes. For example, put("ab","xyz") gives 5, then put("ab","x") gives 3, then
        // put("ab",null) gives 0.
        if (containsKey(key))
        {
            if (value == null)
            {
                return remove(key);
            }
            int current = totalSize;
            int oldLength;
            String oldValue;
            int newLength;
            int delta;
            if (get(key) == null)
            {
                oldLength = 0;
            } else
            {
                oldValue = get(key);
                oldLength = oldValue.length();
            }
            newLength = value.length();
            delta = newLength - oldLength;
            totalSize = current + delta;
        } else
        if (value != null)
        {
            int current = totalSize;
            int keyLength = key.length();
            int valueLength = value.length();
            int added = keyLength + valueLength;
            totalSize = current + added;
        } else
        {
            // A null value for a new key stores nothing and leaves the total unchanged.
            return null;
        }
        return super.put(key, value);
    }

    @Override
    public String remove(Object key)
    {
        // Only a present key changes the total; its key length is subtracted along with its value
        // length, which is 0 for a null value.
        if (containsKey(key))
        {
            int valueLength = 0;
            if (get(key) != null)
            {
                String value = get(key);
                valueLength = value.length();
            }
            int current = totalSize;
            int keyLength = ((String) key).length();
            int removed = valueLength + keyLength;
            totalSize = current - removed;
        }
        return super.remove(key);
    }

    public SizeLimitedMap(String json)
        throws JSONException
    {
        // Parse errors propagate as JSONException. The loop then adds each key length plus its
        // value length, with null values counting 0.
        super(ServerMessages.toStringMap(json));
        String value;
        int valueLength;
        for (Iterator<String> iterator = keySet().iterator(); iterator.hasNext();)
        {
            String key = iterator.next();
            totalSize = totalSize + key.length();
            if (get(key) == null)
            {
                valueLength = 0;
            } else
            {
                value = get(key);
                valueLength = value.length();
            }
            totalSize = valueLength + totalSize;
        }

    }

    public int getTotalSize()
    {
        return totalSize;
    }
}
