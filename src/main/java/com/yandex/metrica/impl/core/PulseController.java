/*
 * Starts the metrics library (com.yandex.pulse) for the analytics library: a MetricsService with
 * the analytics library's profile and uploader clients, a MeasurementScheduler, and the
 * application and process CPU monitors it drives. They follow the AppStatusMonitor: a suspend
 * takes them to the background, a resume to the foreground. Everything here runs on the main
 * thread, where the metrics library schedules its work; its background work (state writes,
 * process measurements, uploads) runs in order on one SerialExecutor.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.yandex.metrica.PulseConfig;
import com.yandex.pulse.ApplicationStatusMonitor;
import com.yandex.pulse.ProcessCpuMonitoringParams;
import com.yandex.pulse.measurement.MeasurementContext;
import com.yandex.pulse.measurement.MeasurementScheduler;
import com.yandex.pulse.measurement.application.ApplicationMonitor;
import com.yandex.pulse.metrics.MetricsService;
import com.yandex.pulse.metrics.SerialExecutor;
import com.yandex.pulse.processcpu.ProcessCpuMonitor;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PulseController implements ApplicationStatusMonitor.ApplicationStatusCallback {

    /**
     * Measurements run once a minute in the foreground and once an hour in the background: the
     * windows ProcessCpuMonitor scales CPU use to.
     */
    static final long FOREGROUND_MEASUREMENT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);
    static final long BACKGROUND_MEASUREMENT_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);

    private static PulseController instance;

    private final Context context;
    private final PulseConfig config;
    private final ApplicationStatusMonitor statusMonitor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Executor executor = new SerialExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    private MetricsService metricsService;
    private MeasurementScheduler measurementScheduler;
    private ApplicationMonitor applicationMonitor;
    private boolean foreground;

    private PulseController(PulseConfig config, ApplicationStatusMonitor statusMonitor) {
        this.context = config.context.getApplicationContext();
        this.config = config;
        this.statusMonitor = statusMonitor;
    }

    /**
     * Starts the metrics library on the main thread; a later call keeps the first start.
     */
    public static synchronized void activate(PulseConfig config) {
        if (instance == null) {
            instance = new PulseController(config,
                    CoreFacade.getInstance(config.context).getAppStatusMonitor());
            instance.handler.post(instance::start);
        }
    }

    private void start() {
        // The callback is set first, so a change that comes while starting is posted after it.
        statusMonitor.setCallback(this);
        foreground = !statusMonitor.isSuspended();
        updateMeasurementContext();

        metricsService = new MetricsService(context, executor,
                new PulseSystemProfileClient(context, config),
                new PulseLogUploaderClient(config.metricsServerUrl, executor),
                config.histogramPrefix);
        metricsService.initializeAndStartService(foreground);

        measurementScheduler = new MeasurementScheduler();
        applicationMonitor = new ApplicationMonitor(measurementScheduler);
        applicationMonitor.start(foreground);
        new ProcessCpuMonitor(context, measurementScheduler, executor,
                new ProcessCpuMonitoringParams(config.processToHistogramBaseName)).start();
        scheduleMeasurement();
    }

    @Override
    public void onSuspend() {
        handler.post(() -> onStatusChanged(false));
    }

    @Override
    public void onResume() {
        handler.post(() -> onStatusChanged(true));
    }

    private void onStatusChanged(boolean foreground) {
        if (this.foreground == foreground) {
            return;
        }
        this.foreground = foreground;
        updateMeasurementContext();
        if (foreground) {
            applicationMonitor.onResume();
            metricsService.onAppEnterForeground();
            // The user is back: rotations go on if the service had gone idle.
            metricsService.onApplicationNotIdle();
        } else {
            applicationMonitor.onSuspend();
            metricsService.onAppEnterBackground();
        }
        scheduleMeasurement();
    }

    /**
     * Measures now and then at the state's interval. Restarting resets the monitors, so no CPU use
     * is counted across a switch.
     */
    private void scheduleMeasurement() {
        measurementScheduler.scheduleRepeated(0, foreground
                ? FOREGROUND_MEASUREMENT_INTERVAL_MS
                : BACKGROUND_MEASUREMENT_INTERVAL_MS);
    }

    private void updateMeasurementContext() {
        MeasurementContext.setForeground(foreground);
        // The last battery broadcast is sticky: null when there was none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        MeasurementContext.setCharging(battery != null
                && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
    }
}
