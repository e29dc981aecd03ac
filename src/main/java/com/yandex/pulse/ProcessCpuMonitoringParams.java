/*
 * Tells ProcessCpuMonitor which processes to measure: each process name maps to the base name of
 * the histograms its measurements go to.
 */
package com.yandex.pulse;

import java.util.Map;

public class ProcessCpuMonitoringParams {

    public final Map<String, String> processToHistogramBaseName;

    public ProcessCpuMonitoringParams(Map<String, String> processToHistogramBaseName) {
        this.processToHistogramBaseName = processToHistogramBaseName;
    }
}
