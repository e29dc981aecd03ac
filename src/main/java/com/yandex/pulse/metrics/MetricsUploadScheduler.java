/*
 * Times metrics uploads on top of RunnableScheduler. The first run waits 15 s, and a successful
 * upload schedules the next run after 3 s. A failed upload waits the current backoff interval,
 * which grows by 10% per consecutive failure up to 10 minutes and resets on success.
 */
package com.yandex.pulse.metrics;

import com.yandex.pulse.utils.RunnableScheduler;

import java.util.concurrent.TimeUnit;

class MetricsUploadScheduler extends RunnableScheduler {

  private static final double BACKOFF_MULTIPLIER = 1.1;
  private static final long MAX_BACKOFF_INTERVAL_MS =
      TimeUnit.MINUTES.toMillis(10);

  public static final long INITIAL_INTERVAL_MS =
      TimeUnit.SECONDS.toMillis(15);
  private static final long UNSENT_LOGS_INTERVAL_MS =
      TimeUnit.SECONDS.toMillis(3);

  private static final long INITIAL_BACKOFF_INTERVAL_MS =
      TimeUnit.SECONDS.toMillis(15);

  /**
   * Delay to use after the next failed upload; only the constructor and uploadFinished change it.
   */
  private long mBackoffInterval;

  MetricsUploadScheduler(Runnable scheduledTask) {
    super(scheduledTask);

    mBackoffInterval = INITIAL_BACKOFF_INTERVAL_MS;
  }

  void start() {
    super.start(INITIAL_INTERVAL_MS);
  }

  /**
   * Takes action based on whether the last upload was successful.
   * @param isLastUploadSuccessful Whether the last upload attempt was successful.
   */
  void uploadFinished(boolean isLastUploadSuccessful) {
    if (!isLastUploadSuccessful) {
      // The current interval is used before it grows, so successive failures wait 15 s, 16.5 s,
      // 18.15 s and so on. The interval reaches the 600000 ms cap after about 39 growths.
      taskDone(mBackoffInterval);
      mBackoffInterval = backOffUploadInterval(mBackoffInterval);
    } else {
      mBackoffInterval = INITIAL_BACKOFF_INTERVAL_MS;
      taskDone(UNSENT_LOGS_INTERVAL_MS);
    }
  }

  /**
   * Stops the scheduler and take an action as if the upload was cancelled.
   */
  void stopAndUploadCancelled() {
    stop();
    // Cancellation uses the short delay but leaves the backoff interval unchanged, unlike a
    // success.
    taskDone(UNSENT_LOGS_INTERVAL_MS);
  }

  private static long backOffUploadInterval(long interval) {
    double intervalRealValue = (double) interval;
    intervalRealValue *= BACKOFF_MULTIPLIER;
    // If the new interval has overflowed or exceeds the max backoff interval, use the max instead.
    interval = (long) intervalRealValue;
    if (interval < 0 || interval > MAX_BACKOFF_INTERVAL_MS) {
      interval = MAX_BACKOFF_INTERVAL_MS;
    }
    return interval;
  }
}
