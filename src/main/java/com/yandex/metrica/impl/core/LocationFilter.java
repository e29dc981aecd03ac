/*
 * Decides whether a new device location should replace the one kept by the UpdateFilter base. A
 * location is accepted only from the gps or network provider. It must then meet one of three
 * conditions: no value is kept, the kept value has expired, or isBetterLocation judges the new one
 * better using a two-minute age window and an accuracy threshold of 200.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

class LocationFilter extends UpdateFilter<Location> {
    public static final List<String> PROVIDERS = Arrays.asList("gps", "network");
    public static final long TWO_MINUTES_MS = TimeUnit.MINUTES.toMillis(2);
    private LocationConfig config;

    public static class LocationConfig {
        public final long maxAgeMillis;
        public final long accuracyThreshold;
        public final long minDistance;

        public LocationConfig(long maxAgeMillis, long accuracyThreshold, long minDistance) {
            this.maxAgeMillis = maxAgeMillis;
            this.accuracyThreshold = accuracyThreshold;
            this.minDistance = minDistance;
        }
    }

    public LocationFilter(CollectionConfig collectionConfig) {
        // A null collection config falls back to the default location collection interval.
        this(new LocationConfig(TWO_MINUTES_MS, 200, 50), collectionConfig != null ? collectionConfig.updateInterval : DefaultValues.LocationCollection.CONFIG.updateInterval);
    }

    LocationFilter(LocationConfig locationConfig, long interval) {
        super(interval);
        this.config = locationConfig;
    }

    @Override
    protected boolean shouldAccept(Location location) {
        // Provider filtering comes first, so a better fix from any other provider is still
        // rejected.
        return PROVIDERS.contains(location.getProvider()) && (lastState.isEmpty() || lastState.isExpired() || isBetterThanCurrent(location, lastState.getLastValue()));
    }

    @Override
    protected long getInterval(CollectionConfig collectionConfig) {
        return collectionConfig.updateInterval;
    }

    private boolean isBetterThanCurrent(Location location, Location current) {
        LocationConfig locationConfig = this.config;
        return isBetterLocation(location, current, locationConfig.maxAgeMillis, locationConfig.accuracyThreshold);
    }

    /**
     * A null current location means any location wins, and a null new location loses. Outside the
     * maxAge window, the newer fix wins outright. Inside it, a more accurate fix wins, and so does
     * a newer fix that is not less accurate. A newer but less accurate fix wins only if the
     * accuracy gap is at most the threshold and the providers match.
     */
    public static boolean isBetterLocation(Location location, Location current, long maxAgeMillis, long accuracyThreshold) {
        boolean significantlyLessAccurate;
        boolean sameProvider;
        boolean newerAndNotLessAccurate;
        boolean newerFromSameProvider;
        if (current == null) {
            return true;
        }
        if (location == null) {
            return false;
        }
        long time = location.getTime() - current.getTime();
        boolean significantlyNewer = time > maxAgeMillis;
        boolean significantlyOlder = time < (-maxAgeMillis);
        boolean newer = time > 0;
        if (significantlyNewer) {
            return true;
        }
        if (significantlyOlder) {
            return false;
        }
        // The difference is truncated to int, so a gap of 0.9 counts as equal accuracy. Example:
        // accuracies 250 and 30 give 220, above a threshold of 200, so a newer fix from the same
        // provider is still rejected.
        int accuracy = (int) (location.getAccuracy() - current.getAccuracy());
        boolean lessAccurate = accuracy > 0;
        boolean moreAccurate = accuracy < 0;
        if (accuracy > accuracyThreshold) {
            significantlyLessAccurate = true;
        } else {
            significantlyLessAccurate = false;
        }
        String provider = location.getProvider();
        String currentProvider = current.getProvider();
        if (provider == null) {
            sameProvider = currentProvider == null;
        } else {
            sameProvider = provider.equals(currentProvider);
        }
        if (moreAccurate) {
            return true;
        }
        if (!newer || lessAccurate) {
            newerAndNotLessAccurate = false;
        } else {
            newerAndNotLessAccurate = true;
        }
        if (newerAndNotLessAccurate) {
            return true;
        }
        if (!newer || significantlyLessAccurate || !sameProvider) {
            newerFromSameProvider = false;
        } else {
            newerFromSameProvider = true;
        }
        return newerFromSameProvider;
    }

    static boolean isSameProvider(String provider, String other) {
        return provider == null ? other == null : provider.equals(other);
    }
}
