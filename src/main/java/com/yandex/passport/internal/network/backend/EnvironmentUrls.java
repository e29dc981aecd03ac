/*
 * Maps each Environment to an AuthApi and a PassportUrlBuilder, and hands them out by environment.
 * The nested Builder fills two ArrayMaps through chained put calls, and build() passes those same
 * map objects to the constructor, so any put made on the Builder afterwards is also seen by the
 * built instance. Each lookup throws a RuntimeException when no value is stored for the
 * environment, so every environment a caller may ask for must be registered first. The alias
 * methods only forward to the two lookups.
 */
package com.yandex.passport.internal.network.backend;

import androidx.collection.ArrayMap;

import com.yandex.passport.internal.Environment;

import java.util.Map;

public class EnvironmentUrls {

    /**
     * Collects per-environment entries before building; both maps start empty, so an environment
     * that is never registered fails later at lookup time, not here.
     */
    public static class Builder {

        public final Map<Environment, AuthApi> urlProviders;

        public final Map<Environment, PassportUrlBuilder> urlBuilders;

        public Builder() {
            urlProviders = new ArrayMap<>();
            urlBuilders = new ArrayMap<>();
        }

        /**
         * A second put for the same environment replaces the first, following Map semantics;
         * returning this lets registrations be chained.
         */
        public Builder putUrlProvider(Environment environment, AuthApi urlProvider) {
            urlProviders.put(environment, urlProvider);
            return this;
        }

        public Builder putUrlBuilder(Environment environment, PassportUrlBuilder urlBuilder) {
            urlBuilders.put(environment, urlBuilder);
            return this;
        }

        /**
         * No copy is made: the built object and this Builder share both maps.
         */
        public EnvironmentUrls build() {
            return new EnvironmentUrls(urlProviders, urlBuilders);
        }
    }

    public final Map<Environment, AuthApi> urlProviders;
    public final Map<Environment, PassportUrlBuilder> urlBuilders;

    public EnvironmentUrls(Map<Environment, AuthApi> urlProviders,
                           Map<Environment, PassportUrlBuilder> urlBuilders) {
        this.urlProviders = urlProviders;
        this.urlBuilders = urlBuilders;
    }

    /**
     * Returns the registered AuthApi or throws. A missing key and a key stored with a null value
     * both reach the throw, because the lookup only tests the result for null.
     */
    public AuthApi getUrlProvider(Environment environment) {
        AuthApi urlProvider = urlProviders.get(environment);
        if (urlProvider != null) {
            return urlProvider;
        }
        throw new RuntimeException("You must specify one of the possible passport environments");
    }

    /**
     * Same rule as getUrlProvider, applied to the url builder map.
     */
    public PassportUrlBuilder getUrlBuilder(Environment environment) {
        PassportUrlBuilder urlBuilder = urlBuilders.get(environment);
        if (urlBuilder != null) {
            return urlBuilder;
        }
        throw new RuntimeException("You must specify one of the possible passport environments");
    }

    // The names callers use for the same two lookups.

    public AuthApi getBackendClient(Environment environment) {
        return getUrlProvider(environment);
    }

    public AuthApi getClient(Environment environment) {
        return getUrlProvider(environment);
    }

    public AuthApi forEnvironment(Environment environment) {
        return getUrlProvider(environment);
    }

    public AuthApi createAuthApi(Environment environment) {
        return getUrlProvider(environment);
    }

    /**
     * Forwards to getUrlBuilder, so it throws in the same case.
     */
    public PassportUrlBuilder getFrontendClient(Environment environment) {
        return getUrlBuilder(environment);
    }
}
