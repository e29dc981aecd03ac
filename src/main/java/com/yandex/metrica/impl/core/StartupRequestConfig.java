/*
 * What a startup request says of the client: the AppMetadata, plus the clids and the extra request
 * parameters that callers ask for (StartupRequest carries them to the service). Builder fills it
 * from a StartupResult; Arguments are the callers' overrides, merged field by field.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class StartupRequestConfig extends AppMetadata {

    private List<String> clids = Collections.emptyList();
    private Map<String, String> params = Collections.emptyMap();

    List<String> getClids() {
        return clids;
    }

    Map<String, String> getParams() {
        return params;
    }

    /**
     * Immutable. A null device type, or an empty version, build number, clid list or parameter map,
     * leaves the value it would merge into as it is.
     */
    static class Arguments extends AppMetadata.AppInfoBase<Arguments, Arguments> {

        final List<String> clids;
        final Map<String, String> params;

        Arguments(String deviceType, String appVersionName, String appBuildNumber,
                  List<String> clids, Map<String, String> params) {
            super(deviceType, appVersionName, appBuildNumber);
            this.clids = clids == null ? Collections.<String>emptyList()
                    : Collections.unmodifiableList(new ArrayList<String>(clids));
            this.params = params == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<String, String>(params));
        }

        @Override
        public Arguments mergeFrom(Arguments other) {
            if (other == null) {
                return this;
            }
            return new Arguments(other.deviceType == null ? deviceType : other.deviceType,
                    TextUtils.isEmpty(other.appVersionName) ? appVersionName : other.appVersionName,
                    TextUtils.isEmpty(other.appBuildNumber) ? appBuildNumber : other.appBuildNumber,
                    other.clids.isEmpty() ? clids : other.clids,
                    other.params.isEmpty() ? params : other.params);
        }

        /**
         * True when merging the other arguments in would change nothing.
         */
        @Override
        public boolean isSameAs(Arguments other) {
            Arguments merged = mergeFrom(other);
            return Objects.equals(merged.deviceType, deviceType)
                    && Objects.equals(merged.appVersionName, appVersionName)
                    && Objects.equals(merged.appBuildNumber, appBuildNumber)
                    && merged.clids.equals(clids) && merged.params.equals(params);
        }
    }

    static class Builder extends AppMetadata.AppMetadataBuilder<StartupRequestConfig, Arguments> {

        Builder(Context context, String packageName) {
            super(context.getApplicationContext(), packageName);
        }

        @Override
        protected StartupRequestConfig createAppMetadata() {
            return new StartupRequestConfig();
        }

        @Override
        public StartupRequestConfig provide(AppMetadata.StartupResult<Arguments> startupResult) {
            StartupRequestConfig config = super.provide(startupResult);
            config.clids = startupResult.arguments.clids;
            config.params = startupResult.arguments.params;
            return config;
        }
    }
}
