/*
 * Tracks a sampling state: an enabled flag, a limit, a running count and the set of ids added. add
 * records the id and increments the count, so a duplicate id raises the count without growing the
 * set.
 */
package com.yandex.metrica.impl.core;

import java.util.HashSet;
import java.util.Set;

public class SampleCounter {
    private int count;
    private int limit;
    private boolean enabled;
    private Set<Integer> ids;

    public SampleCounter() {
        this(false, 0, 0, new HashSet<Integer>());
    }

    /**
     * Replaces the set instead of clearing it, so a set returned earlier by getIds keeps its old
     * contents.
     */
    public void reset() {
        this.ids =  new HashSet<Integer>();
        this.count = 0;
    }

    public Set<Integer> getIds() {
        return ids;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SampleCounter(boolean enabled, int limit, int count, int[] uidsValues) {
        this(enabled, limit, count, BuildChecks.toSet(uidsValues));
    }


    /**
     * Changing the limit restarts the count but keeps the collected ids.
     */
    public void setLimit(int newLimit) {
        this.limit = newLimit;
        this.count = 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SampleCounter(boolean enabled, int limit, int count, Set<Integer> ids) {
        this.enabled = enabled;
        this.ids = ids;
        this.limit = limit;
        this.count = count;
    }

    public void add(int newId) {
        this.ids.add(Integer.valueOf(newId));
        this.count++;
    }
}
