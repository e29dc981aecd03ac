/*
 * Key matched by type id and name, with its hash computed once in the constructor and reused.
 */
package com.yandex.metrica.impl.core;

public class IdentityKey {

    public final int typeId;

    public final String name;

    private final int hash;

    public IdentityKey(final int typeId, final String name) {
        this.typeId = typeId;
        this.name = name;
        hash = computeHash();
    }

    private int computeHash() {
        // Uses only the name's length, so equal keys always share a hash while different
        // same-length names collide; typeId 2 with "abc" gives 2*31+3 = 65. A null name fails
        // here.
        return typeId * 31 + name.length();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || IdentityKey.class != o.getClass()) {
            return false;
        }

        IdentityKey that = (IdentityKey) o;

        if (typeId != that.typeId) {
            return false;
        }
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
