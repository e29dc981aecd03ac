/*
 * Adds up truncation infos; a missing one counts as nothing cut.
 */
package com.yandex.metrica.impl.core;

final class TruncationInfos {

    private TruncationInfos() {
    }

    static TruncationInfo sum(TruncationInfo first, TruncationInfo second) {
        return new BytesTrimInfo(sizeOf(first) + sizeOf(second));
    }

    private static int sizeOf(TruncationInfo info) {
        return info == null ? 0 : info.getTruncatedSize();
    }
}
