/*
 * A location fix as Mw ranks it: m is the value fixes are ranked by, s the rank Mw gives it (0 for
 * the largest value, null when the value is not among the ranked ones).
 */
package com.yandex.metrica.impl.ob;

public class Dx {

    public Float m;
    public Integer s;
}
