/*
 * A value after trimming with the info on what was cut from it. It counts as truncation info
 * itself, so results can be summed with TruncationInfos.
 */
package com.yandex.metrica.impl.core;

public class TrimmingResult<V, M extends TruncationInfo> implements TruncationInfo {

    public final V value;
    public final M truncation;

    public TrimmingResult(V value, M truncation) {
        this.value = value;
        this.truncation = truncation;
    }

    @Override
    public int getTruncatedSize() {
        return truncation == null ? 0 : truncation.getTruncatedSize();
    }
}
