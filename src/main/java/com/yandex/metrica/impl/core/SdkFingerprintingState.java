/*
 * Immutable snapshot of SDK fingerprinting state: the collected items, an etag string, the last
 * attempt time, and flags for whether a first collection has happened and whether to retry.
 */
package com.yandex.metrica.impl.core;

import java.util.Collections;
import java.util.List;

public class SdkFingerprintingState {
    public final List<SdkItem> sdkItems;
    public final String etag;
    public final long lastAttemptTime;
    public final boolean hasFirstCollectionOccurred;
    public final boolean shouldRetry;

    public SdkFingerprintingState(List<SdkItem> sdkItems, String etag, long lastAttemptTime, boolean hasFirstCollectionOccurred, boolean shouldRetry) {
        // Wrapped, not copied, so later changes to the caller's list show through this view, and a
        // null list makes Collections.unmodifiableList throw NullPointerException.
        this.sdkItems = Collections.unmodifiableList(sdkItems);
        this.etag = etag;
        this.lastAttemptTime = lastAttemptTime;
        this.hasFirstCollectionOccurred = hasFirstCollectionOccurred;
        this.shouldRetry = shouldRetry;
    }

    @Override
    public String toString() {
        return "SdkFingerprintingState{sdkItemList=" + this.sdkItems + ", etag=\'" + this.etag + '\'' + ", lastAttemptTime=" + this.lastAttemptTime + ", hasFirstCollectionOccurred=" + this.hasFirstCollectionOccurred + ", shouldRetry=" + this.shouldRetry + '}';
    }
}
