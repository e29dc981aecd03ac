/*
 * Cuts a list down to the inherited limit and reports how many items were dropped and their total
 * size, optionally transforming each kept item through a mapper that reports trimmed bytes.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class LimitedListSplitter<T> extends BaseTrimmer<List<T>, CollectionTrimInfo> {

    /**
     * When set, maps every kept item and adds the bytes it trimmed to the reported size.
     */
    private final ModelMapper<T, BytesTrimInfo> sizeCalculator;

    public LimitedListSplitter(@IntRange(from = 0) final int maxCount) {
        this(maxCount, null);
    }

    public LimitedListSplitter(@IntRange(from = 0) final int maxCount,
                               @Nullable final ModelMapper<T, BytesTrimInfo> sizeCalculator) {
        super(maxCount);
        this.sizeCalculator = sizeCalculator;
    }

    @Override
    public TrimmingResult<List<T>, CollectionTrimInfo> trim(final List<T> list) {
        // A null list is returned as is, with count 0 and size 0.
        int count = 0;
        int size = 0;

        List<T> updated = list;
        // The input list itself is returned unchanged only when it is within the limit and no
        // mapper is set; otherwise a new list is built.
        if (list != null && (list.size() > getLimit() || this.sizeCalculator != null)) {
            updated = new ArrayList<T>();

            int index = 0;
            for (final T item : list) {
                if (index < getLimit()) {
                    if (sizeCalculator != null) {
                        final TrimmingResult<T, BytesTrimInfo> calculated = sizeCalculator.map(item);
                        updated.add(calculated.value);
                        // size adds up both the mapper's trimmed bytes for kept items and the
                        // sizes of dropped ones.
                        size += calculated.getTruncatedSize();
                    } else {
                        updated.add(item);
                    }
                } else {
                    // Example: a limit of 2 and the list [a, b, c, d] without a mapper gives [a,
                    // b] with count 2 and size getItemSize(c) + getItemSize(d).
                    count++;
                    size += getItemSize(item);
                }
                index++;
            }
        }

        return new TrimmingResult<List<T>, CollectionTrimInfo>(
                updated,
                new CollectionTrimInfo(count, size)
        );
    }

    /**
     * Size of an item dropped from the list; subclasses provide it.
     *
     * @param item a dropped list item
     * @return size of the item
     */
    protected int getItemSize(final T item) {
        throw null;
    }
}
