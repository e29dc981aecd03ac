package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.yandex.metrica.PulseConfig;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.pulse.metrics.ChromeUserMetricsExtensionProtos.ChromeUserMetricsExtension;
import com.yandex.pulse.metrics.HistogramEventProtos.HistogramEventProto;
import com.yandex.pulse.metrics.MetricsSystemProfileClient;

import localserver.MetricsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The metrics library started through the analytics library's facade: its monitors measure this
 * process and follow the app's foreground state, and its logs reach the metrics server stand-in.
 * The start needs no activated main reporter, so the test does not depend on the tests before it.
 */
@RunWith(RobolectricTestRunner.class)
public class PulseStartTest {
    private static final long STEP_MS = 500;

    private final Application context = RuntimeEnvironment.getApplication();
    private final MetricsServer server = new MetricsServer();
    private AppStatusMonitor status;

    public PulseStartTest() throws IOException {
    }

    @After
    public void tearDown() {
        // The library's components outlive the test; later state changes no longer reach this start.
        if (status != null) {
            status.setCallback(null);
        }
        server.close();
    }

    /** Runs the main looper's clock forward, giving the library's background thread time to answer. */
    private static void runFor(long millis) throws InterruptedException {
        while (millis > 0) {
            long step = Math.min(STEP_MS, millis);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Thread.sleep(20);
            millis -= step;
        }
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            runFor(STEP_MS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static HistogramEventProto histogram(ChromeUserMetricsExtension log, String name) {
        for (HistogramEventProto event : log.histogramEvent) {
            if (event.name.equals(name)) {
                return event;
            }
        }
        throw new AssertionError(name + " is not in the log");
    }

    private static long count(HistogramEventProto event) {
        long count = 0;
        for (HistogramEventProto.Bucket bucket : event.bucket) {
            // A count of one is left out of the log.
            count += bucket.count == null ? 1 : bucket.count;
        }
        return count;
    }

    @Test
    public void activatedPulseMeasuresFollowsTheAppAndUploads() throws Exception {
        // This JVM is the measured process: its pid, and the name its /proc cmdline starts with.
        String self = new String(Files.readAllBytes(Paths.get("/proc/self/cmdline"))).split("\0")[0];
        int pid = (int) ProcessHandle.current().pid();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(new ActivityManager.RunningAppProcessInfo(self, pid, new String[0])));

        status = CoreFacade.getInstance(context).getAppStatusMonitor();
        status.onResume();
        YandexMetricaInternal.activatePulse(PulseConfig.newBuilder(context, server.url())
                .withHistogramPrefix("courier")
                .withChannel(MetricsSystemProfileClient.CHANNEL_BETA)
                .withVersionString("0.76.2")
                .withProcessCpuMonitoring(Collections.singletonMap(self, "Jvm"))
                .build());
        long started = SystemClock.uptimeMillis();

        // Started in the foreground: the first log is collected and sent after 15 s.
        runUntil(() -> server.getLogs().size() == 1);
        ChromeUserMetricsExtension first = server.getLogs().get(0);
        assertEquals(MetricsSystemProfileClient.CHANNEL_BETA, (int) first.systemProfile.channel);
        assertEquals("0.76.2", first.systemProfile.appVersion);
        assertEquals(CoreFacade.getInstance(context).getMainApiKey(), first.systemProfile.ya.metricaApiKey);
        assertEquals(YandexMetricaInternal.getDeviceId(context), first.systemProfile.ya.ui);
        assertEquals(1, count(histogram(first, "courier.ApplicationProcessCount")));
        assertTrue(histogram(first, "courier.Jvm.ThreadCount").sum > 1);

        // The second measurement, a minute in, gives the CPU use; the suspend ends the foreground
        // time and collects a final log that waits in the background.
        runFor(started + 60000 - SystemClock.uptimeMillis());
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        runFor(1000);
        status.suspend();
        runFor(5000);
        assertEquals(1, server.getRequests());

        status.onResume();
        runUntil(() -> server.getLogs().size() == 2);
        ChromeUserMetricsExtension last = server.getLogs().get(1);
        assertEquals(61, (long) histogram(last, "courier.ApplicationForegroundTime").sum);
        assertEquals(1, count(histogram(last, "courier.Jvm.Foreground")));
    }
}
