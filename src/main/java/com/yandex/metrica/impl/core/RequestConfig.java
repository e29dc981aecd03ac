/*
 * Who a request is sent for: the service parameters, the reporter's settings (none for the
 * app-wide requests) and the device identifiers last given to the sender. getPayloadParams builds
 * the Bundle of parameters every event of this config is sent with.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class RequestConfig {

    private final ServiceParams params;
    private final ReporterSettings reporterSettings;
    private volatile ReporterConfig2 reporterConfig;
    private volatile List<String> customHosts;

    public RequestConfig(ServiceParams params, ReporterSettings reporterSettings) {
        this.params = params;
        this.reporterSettings = reporterSettings;
    }

    public ServiceParams getParams() {
        return params;
    }

    public ReporterSettings getReporterSettings() {
        return reporterSettings;
    }

    public void setReporterConfig(ReporterConfig2 reporterConfig) {
        this.reporterConfig = reporterConfig;
    }

    public String getDeviceId() {
        ReporterConfig2 config = reporterConfig;
        return config == null ? null : config.getDeviceId();
    }

    public String getIdentity() {
        ReporterConfig2 config = reporterConfig;
        return config == null ? null : config.getUuid();
    }

    /**
     * @param customHosts the hosts the service sends this config's reports to
     */
    public void setCustomHosts(List<String> customHosts) {
        this.customHosts = customHosts;
    }

    public Bundle getPayloadParams() {
        Bundle bundle = new Bundle();
        params.writeToBundle(bundle);
        List<String> hosts = customHosts;
        if (hosts != null) {
            bundle.putStringArrayList(ServiceParams.KEY_CUSTOM_HOSTS, new ArrayList<String>(hosts));
        }
        if (reporterSettings != null) {
            reporterSettings.getCounterConfiguration().writeToBundle(bundle);
        }
        return bundle;
    }
}
