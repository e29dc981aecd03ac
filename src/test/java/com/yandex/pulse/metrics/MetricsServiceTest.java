package com.yandex.pulse.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yandex.pulse.histogram.Histograms;
import com.yandex.pulse.metrics.ChromeUserMetricsExtensionProtos.ChromeUserMetricsExtension;
import com.yandex.pulse.metrics.HistogramEventProtos.HistogramEventProto;

import localserver.MetricsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MetricsServiceTest {
  private final Application context = RuntimeEnvironment.getApplication();
  private final MetricsServer server = new MetricsServer();

  /** The caller's profile: stable channel, the app's version and an analytics key. */
  static final MetricsSystemProfileClient PROFILE = new MetricsSystemProfileClient() {
    @Override public int getChannel() { return CHANNEL_STABLE; }
    @Override public String getVersionString() { return "0.76.2"; }
    @Override public String getMetricaApiKey() { return "api-key"; }
    @Override public String getMetricaDeviceId() { return "device-id"; }
    @Override public Variation[] getVariations() { return new Variation[] {new Variation("trial", "on")}; }
  };

  /** The caller's uploader: one POST of the gzipped log to the server's URL. */
  private final MetricsLogUploaderClient uploaderClient = new MetricsLogUploaderClient() {
    @Override
    public MetricsLogUploader createUploader(String url, String mimeType, String apiKey,
        MetricsLogUploader.UploadCallback callback) {
      return (data, mime) -> {
        int code;
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
          connection.setDoOutput(true);
          connection.setRequestProperty("Content-Type", mime);
          try (OutputStream out = connection.getOutputStream()) {
            out.write(data);
          }
          code = connection.getResponseCode();
        } catch (IOException e) {
          code = -1;
        }
        callback.onUploadComplete(code);
      };
    }

    @Override
    public String getMetricsServerUrl() {
      return server.url();
    }
  };

  public MetricsServiceTest() throws IOException {
  }

  @After
  public void tearDown() {
    server.close();
  }

  private MetricsService startService(boolean inForeground) {
    MetricsService service = new MetricsService(context, Runnable::run, PROFILE, uploaderClient, "app");
    service.initializeAndStartService(inForeground);
    return service;
  }

  private static void advance(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private static HistogramEventProto histogram(ChromeUserMetricsExtension log, String name) {
    for (HistogramEventProto event : log.histogramEvent) {
      if (event.name.equals(name)) {
        return event;
      }
    }
    throw new AssertionError(name + " is not in the log");
  }

  @Test
  public void uploadsCollectedLogToServer() {
    Histograms.getCustomCountHistogram("Upload.Count", 1, 1000, 10).addCount(7, 3);
    startService(true);

    advance(MetricsRotationScheduler.INITIAL_INTERVAL_MS);

    assertEquals(1, server.getLogs().size());
    ChromeUserMetricsExtension log = server.getLogs().get(0);
    HistogramEventProto event = histogram(log, "app.Upload.Count");
    assertEquals(21, (long) event.sum);
    assertEquals(3, (long) event.bucket[0].count);
    assertEquals(1, (int) log.sessionId);
    assertEquals("0.76.2", log.systemProfile.appVersion);
    assertEquals(4, (int) log.systemProfile.channel);
    assertEquals("api-key", log.systemProfile.ya.metricaApiKey);
    assertEquals(1, (int) log.systemProfile.ya.deviceFormFactor);
    assertEquals(1, log.systemProfile.fieldTrial.length);
    // The resume counted at start is reported in the stability histogram: one clean resume, in
    // bucket [0, 1).
    HistogramEventProto resumes = histogram(log, "app.AppResumeStatus");
    assertEquals(1, resumes.bucket.length);
    assertEquals(1, (long) resumes.bucket[0].max);

    // Nothing new to send: the next rotation finds the service idle and sends nothing.
    advance(20 * 60 * 1000);
    assertEquals(1, server.getRequests());
  }

  @Test
  public void keepsUnsentLogsAcrossRestart() {
    MetricsService first = startService(true);
    Histograms.getCustomCountHistogram("Restart.Count", 1, 1000, 10).add(9);
    first.onAppEnterBackground();
    assertEquals(0, server.getRequests());
    assertTrue(new File(context.getFilesDir(), MetricsState.FILE_NAME).exists());

    startService(true);
    advance(MetricsUploadScheduler.INITIAL_INTERVAL_MS);

    ChromeUserMetricsExtension kept = server.getLogs().get(0);
    assertEquals(1, (int) kept.sessionId);
    assertEquals(9, (long) histogram(kept, "app.Restart.Count").sum);
    // The restart is the next session of the same client. Robolectric's network is a 2G mobile
    // one, so the next rotation comes after 15 minutes rather than 5.
    advance(5 * 60 * 1000 + MetricsUploadScheduler.INITIAL_INTERVAL_MS);
    assertEquals(1, server.getRequests());
    advance(10 * 60 * 1000);
    ChromeUserMetricsExtension next = server.getLogs().get(server.getLogs().size() - 1);
    assertEquals(2, (int) next.sessionId);
    assertEquals(kept.clientId, next.clientId);
  }

  @Test
  public void backsOffAfterFailure() {
    server.setStatusCode(500);
    Histograms.getCustomCountHistogram("Backoff.Count", 1, 1000, 10).add(3);
    startService(true);

    advance(MetricsUploadScheduler.INITIAL_INTERVAL_MS);
    assertEquals(1, server.getRequests());
    // Retries wait 15 s, then 16.5 s: each failure stretches the wait by a tenth.
    advance(15000);
    assertEquals(2, server.getRequests());
    advance(16000);
    assertEquals(2, server.getRequests());
    advance(500);
    assertEquals(3, server.getRequests());

    server.setStatusCode(200);
    advance(18150);
    assertEquals(4, server.getRequests());
    assertEquals(3, (long) histogram(server.getLogs().get(0), "app.Backoff.Count").sum);
    // Sent: the log is gone from the store, so no more uploads follow.
    advance(60000);
    assertEquals(4, server.getRequests());
  }
}
