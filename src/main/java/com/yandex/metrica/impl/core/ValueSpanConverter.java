/*
 * Converts a DataRetentionConfig to and from the startup response's DataRetention message by
 * copying the retention and purge seconds field for field. There is no validation or unit change,
 * so a round trip returns equal values.
 */
package com.yandex.metrica.impl.core;

public class ValueSpanConverter
    implements ErrorEncoder<DataRetentionConfig, StartupResponse.DataRetention>
{

    public ValueSpanConverter()
    {
    }

    @Override
    public StartupResponse.DataRetention fromModel(DataRetentionConfig config)
    {
        StartupResponse.DataRetention dataretention = new StartupResponse.DataRetention();
        dataretention.retentionSeconds = config.retentionSeconds;
        dataretention.purgeSeconds = config.purgeSeconds;
        return dataretention;
    }

    @Override
    public DataRetentionConfig toModel(StartupResponse.DataRetention dataretention)
    {
        return new DataRetentionConfig(dataretention.retentionSeconds, dataretention.purgeSeconds);
    }
}
