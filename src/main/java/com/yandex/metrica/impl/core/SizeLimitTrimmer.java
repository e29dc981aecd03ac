/*
 * Keeps two record stores under the same maxRecords ceiling by deleting their oldest entries. The
 * limits can be replaced at any time through setLimits.
 */
package com.yandex.metrica.impl.core;

class SizeLimitTrimmer
{

    private final StateRecordStorage stateStorage;
    private final RecordStorage storage;
    private RecordLimits limits;

    public SizeLimitTrimmer(RecordLimits recordLimits, StateRecordStorage stateRecordStorage, RecordStorage recordStorage)
    {
        limits = recordLimits;
        stateStorage = stateRecordStorage;
        storage = recordStorage;
    }

    private void trimStorage(RecordLimits recordLimits)
    {
        if (storage.count() > recordLimits.maxRecords)
        {
            // Removes a tenth of the ceiling, not just the excess: with maxRecords 1000 and 1001
            // records, deleteOldest(100) leaves 901.
            storage.deleteOldest((int)(recordLimits.maxRecords * 0.1F));
        }
    }

    private void trimLimits(RecordLimits recordLimits)
    {
        if (stateStorage.count() > recordLimits.maxRecords)
        {
            stateStorage.deleteOldest((int)(recordLimits.maxRecords * 0.1F));
        }
    }

    public void trim()
    {
        // Null limits mean trimming is skipped entirely.
        if (limits != null)
        {
            trimLimits(limits);
            trimStorage(limits);
        }
    }

    public void setLimits(RecordLimits recordLimits)
    {
        limits = recordLimits;
    }
}
