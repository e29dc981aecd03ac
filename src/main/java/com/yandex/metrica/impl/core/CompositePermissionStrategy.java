/*
 * Permission predicate that allows a permission only when both a startup-state strategy and a
 * location-flag strategy allow it. Instances come from a Builder that can replace either part, and
 * toBuilder hands back a Builder holding both current parts for rebuilding.
 */
package com.yandex.metrica.impl.core;

public class CompositePermissionStrategy implements StringPredicate {

    private final StringPredicate locationStrategy;
    private final StringPredicate startupStrategy;

    CompositePermissionStrategy(StringPredicate locationStrategy, StringPredicate startupStrategy) {
        this.locationStrategy = locationStrategy;
        this.startupStrategy = startupStrategy;
    }

    public static Builder createDefault() {
        // Defaults: location flag false and a startup strategy with no startup data.
        return new Builder(new LocationFlagStrategy(false), new StartupStateStrategy(null));
    }

    @Override
    public boolean isAllowed(String permission) {
        // The startup strategy is asked first; the location strategy is consulted only when it
        // allows, since && short-circuits.
        boolean allowed = startupStrategy.isAllowed(permission);
        allowed = allowed && locationStrategy.isAllowed(permission);
        return allowed;
    }

    @Override
    public String toString() {
        return "AskForPermissionsStrategy{" +
            "mLocationFlagStrategy=" + locationStrategy +
            ", mStartupStateStrategy=" + startupStrategy +
            '}';
    }

    public Builder toBuilder() {
        return new Builder(locationStrategy, startupStrategy);
    }

    public static class Builder {

        private StringPredicate locationStrategy;
        private StringPredicate startupStrategy;

        public Builder(StringPredicate locationStrategy, StringPredicate startupStrategy) {
            this.locationStrategy = locationStrategy;
            this.startupStrategy = startupStrategy;
        }

        public Builder withStartupState(EventBatch data) {
            // Reads permissionsConfig from the batch, so data must be non-null.
            this.startupStrategy = new StartupStateStrategy(data.permissionsConfig);
            return this;
        }

        public Builder withLocationFlag(boolean flagValue) {
            this.locationStrategy = new LocationFlagStrategy(flagValue);
            return this;
        }

        /**
         * Builds a new instance on each call and leaves the builder's fields as set, so one
         * builder can produce several instances.
         */
        public CompositePermissionStrategy build() {
            return new CompositePermissionStrategy(locationStrategy, startupStrategy);
        }
    }
}
