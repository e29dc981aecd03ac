/*
 * Manages clid entries kept in ClidsPreferences, storing a chosen key and saving or committing the
 * preferences. CLIDS_MAP lists the known keys. refresh picks the only unknown numeric key, and
 * updateIfDone re-saves the last known clid once its entry reads DONE.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

public class ClidsManager
{

    public static final Map<String, String> CLIDS_MAP = Collections.unmodifiableMap(new ClidKeysMap());
    private ClidsPreferences storage;

    public ClidsManager(ClidsPreferences preferences)
    {
        storage = preferences;
    }

    private boolean isDone(String key)
    {
        // An empty or null key is never treated as done, whatever the storage holds.
        return !TextUtils.isEmpty(key) && "DONE".equals(storage.getAll().get(ClidsPreferences.buildKey(key)));
    }

    public void checkAndRefresh()
    {
        if (hasClid())
        {
            save();
            flush();
        }
    }

    void flush()
    {
        storage.commit();
    }

    String getLastClid()
    {
        return CLIDS_MAP.get(storage.getLastKey());
    }

    boolean hasClid()
    {
        return storage.getStoredValue(null) != null;
    }

    String findLatestKey()
    {
        // Known clid keys are removed from this map first, so only unrecognised keys are
        // considered.
        Map<String, ?> map = storage.getAll();
        for (String known : CLIDS_MAP.values())
        {
            map.remove(ClidsPreferences.buildKey(known));
        }

        LinkedList<Integer> linkedlist = new LinkedList<>();
        for (String key : map.keySet())
        {
            try
            {
                // Keys whose suffix is not an integer are skipped silently.
                linkedlist.add(Integer.valueOf(Integer.parseInt(ClidsPreferences.extractSuffix(key))));
            }
            catch (Throwable throwable) { }
        }
        // Only an unambiguous single numeric key is accepted
        if (linkedlist.size() == 1)
        {
            // For example, a lone parsed suffix 7 returns "7", while suffixes 7 and 9 together
            // give two candidates and null.
            return linkedlist.getFirst().toString();
        } else
        {
            return null;
        }
    }

    public void refresh()
    {
        saveIfPresent(findLatestKey());
    }

    void save()
    {
        storage.save();
    }

    void saveIfPresent(String key)
    {
        if (key != null)
        {
            store(key);
            save();
        }
    }

    void store(String key)
    {
        storage.putValue(key);
    }

    public void updateIfDone()
    {
        String key = getLastClid();
        if (isDone(key))
        {
            saveIfPresent(key);
        }
    }
}
