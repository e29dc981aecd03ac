/*
 * Maps each Float to its rank in descending order and writes the rank of a Dx's m into its s.
 */
package com.yandex.metrica.impl.ob;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class Mw {

    private final Map<Float, Integer> a = new HashMap<>();

    // The largest value gets rank 0
    public Mw(TreeSet<Float> sortedList) {
        int rank = 0;
        // For the set {1.5, 2.0, 3.0}: 3.0 gets 0, 2.0 gets 1 and 1.5 gets 2.
        for (Float value : sortedList.descendingSet()) {
            a.put(value, rank);
            rank++;
        }
    }

    public void a(Dx locationInfo) {
        locationInfo.s = a.get(locationInfo.m);
    }
}
