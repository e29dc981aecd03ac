/*
 * Builds one metrics log as a ChromeUserMetricsExtension proto. The constructor fills the client
 * and session ids and the core system profile. recordEnvironment later adds device, CPU, variation
 * and screen details to the same systemProfile, and recordHistogramDelta passes samples to a
 * HistogramEncoder. closeLog has the encoder write its collected histogram data into the proto, so
 * it must run before getEncodedLog for those samples to appear in the serialized bytes.
 */
package com.yandex.pulse.metrics;

import android.content.Context;
import android.os.SystemClock;

import com.yandex.pulse.R;
import com.yandex.pulse.histogram.HistogramSamples;
import com.yandex.pulse.histogram.MetricsHashes;

class MetricsLog {
    /**
     * Log type values that MetricsLogStore uses to choose which persisted queue receives the
     * encoded bytes.
     */
    static final int INITIAL_STABILITY_LOG = 0;
    static final int ONGOING_LOG = 1;

    /**
     * Lowest screen width bucket that recordYa counts as a tablet.
     */
    private static final int SCREEN_BUCKET_TABLET = 2;

    private final Context mContext;

    private final int mLogType;

    private final MetricsSystemProfileClient mClient;

    private final ChromeUserMetricsExtensionProtos.ChromeUserMetricsExtension mUmaProto;

    /**
     * Milliseconds since boot, including deep sleep, taken when the log is built.
     */
    private final long mCreationTime;

    private boolean mHasEnvironment;

    private boolean mClosed;

    private final HistogramEncoder mHistogramEncoder;

    MetricsLog(Context context, String sessionId, int sessionNs, int logType,
            MetricsSystemProfileClient client, String continuousProfileRefDir) {
        mCreationTime = SystemClock.elapsedRealtime();

        mUmaProto = new ChromeUserMetricsExtensionProtos.ChromeUserMetricsExtension();

        mContext = context;
        mLogType = logType;
        mClient = client;
        mHistogramEncoder = new HistogramEncoder(continuousProfileRefDir);

        // The raw session string is hashed into clientId, while sessionNs goes into sessionId
        // unchanged.
        mUmaProto.clientId = MetricsHashes.hashMetricName(sessionId);
        mUmaProto.sessionId = sessionNs;
        mUmaProto.systemProfile = new SystemProfileProtos.SystemProfileProto();

        // The core profile is written at construction, so every log carries app version, channel,
        // locale, package, basic hardware and OS fields even if recordEnvironment is never called.
        recordCoreSystemProfile(mContext, mClient, mUmaProto.systemProfile);
    }

    long creationTime() {
        return mCreationTime;
    }

    int logType() {
        return mLogType;
    }

    void recordHistogramDelta(String histogramName, HistogramSamples samples) {
        mHistogramEncoder.encodeHistogramDelta(histogramName, samples);
    }

    /**
     * Each helper creates any missing sub-message before writing, so calling this again overwrites
     * the same fields instead of failing. A null provider only skips the network fields.
     */
    void recordEnvironment(
            NetworkMetricsProvider networkMetricsProvider) {
        mHasEnvironment = true;

        SystemProfileProtos.SystemProfileProto systemProfile = mUmaProto.systemProfile;

        recordYa(mContext, mClient, systemProfile);
        recordCpu(systemProfile);
        recordVariations(mClient, systemProfile);
        recordScreenInfo(mContext, systemProfile);

        if(networkMetricsProvider != null) {
            networkMetricsProvider.provideSystemProfileMetrics(systemProfile);
        }
    }

    void closeLog() {
        mClosed = true;
        mHistogramEncoder.finalizeHistogramEvent(mUmaProto);
    }

    byte[] getEncodedLog() {
        return ChromeUserMetricsExtensionProtos.ChromeUserMetricsExtension.toByteArray(mUmaProto);
    }

    private static void recordCoreSystemProfile(Context context, MetricsSystemProfileClient client,
            SystemProfileProtos.SystemProfileProto systemProfile) {

        systemProfile.appVersion = client.getVersionString();
        systemProfile.channel = getChannel(client);
        systemProfile.applicationLocale = SysUtils.getApplicationLocale();
        systemProfile.appPackageName = context.getPackageName();

        // Sub-messages are created only when absent, so fields already set in them are kept.
        if(systemProfile.hardware == null) {
            systemProfile.hardware = new SystemProfileProtos.SystemProfileProto.Hardware();
        }
        systemProfile.hardware.cpuArchitecture = SysUtils.getCpuArchitecture();
        // Treats the reported memory as bytes and truncates to whole megabytes, e.g. 4294967296 /
        // 1024 / 1024 = 4096.
        systemProfile.hardware.systemRamMb = SysUtils.amountOfPhysicalMemory() / 1024L / 1024L;
        systemProfile.hardware.hardwareClass = SysUtils.hardwareModelName();

        if(systemProfile.os == null) {
            systemProfile.os = new SystemProfileProtos.SystemProfileProto.OS();
        }
        systemProfile.os.name = "Android";
        systemProfile.os.version = SysUtils.operatingSystemVersion();
        systemProfile.os.buildFingerprint = SysUtils.buildFingerprint();
    }

    private static void recordYa(Context context, MetricsSystemProfileClient client, SystemProfileProtos.SystemProfileProto systemProfile) {
        if(systemProfile.ya == null) {
            systemProfile.ya = new SystemProfileProtos.SystemProfileProto.Yandex();
        }

        systemProfile.ya.ui = client.getMetricaDeviceId();
        // The form factor below compares the resource bucket with SCREEN_BUCKET_TABLET: bucket 1
        // gives 1, and bucket 2 or 3 gives 2.
        systemProfile.ya.metricaApiKey = client.getMetricaApiKey();
        // 1 = phone, 2 = tablet
        systemProfile.ya.deviceFormFactor = context.getResources().getInteger(
                R.integer.me_min_screen_width_bucket) < SCREEN_BUCKET_TABLET
                ? 1
                : 2;
    }

    private static void recordCpu(SystemProfileProtos.SystemProfileProto systemProfile) {
        if(systemProfile.hardware == null) {
            systemProfile.hardware = new SystemProfileProtos.SystemProfileProto.Hardware();
        }

        if(systemProfile.hardware.cpu == null) {
            systemProfile.hardware.cpu = new SystemProfileProtos.SystemProfileProto.Hardware.CPU();
        }

        // Vendor and signature are fixed values; only the core count is queried.
        systemProfile.hardware.cpu.vendorName = "unknown";
        systemProfile.hardware.cpu.signature = 0;
        systemProfile.hardware.cpu.numCores = SysUtils.numberOfProcessors();
    }

    private static void recordVariations(MetricsSystemProfileClient client,
            SystemProfileProtos.SystemProfileProto systemProfile) {
        MetricsSystemProfileClient.Variation[] variations = client.getVariations();
        // A null or empty variation list returns early and leaves any fieldTrial array from an
        // earlier call unchanged.
        if (variations == null || variations.length == 0) {
            return;
        }

        // Otherwise the array is replaced whole, with one entry per variation in the same order
        // and name and value hashed separately into nameId and groupId.
        systemProfile.fieldTrial = new SystemProfileProtos.SystemProfileProto.FieldTrial[variations.length];

        for (int i = 0; i < variations.length; i++) {
            systemProfile.fieldTrial[i] = new SystemProfileProtos.SystemProfileProto.FieldTrial();
            systemProfile.fieldTrial[i].nameId = MetricsHashes.hashVariation(variations[i].name);
            systemProfile.fieldTrial[i].groupId = MetricsHashes.hashVariation(variations[i].value);
        }
    }

    private static void recordScreenInfo(Context context,
            SystemProfileProtos.SystemProfileProto systemProfile) {
        if(systemProfile.hardware == null) {
            systemProfile.hardware = new SystemProfileProtos.SystemProfileProto.Hardware();
        }

        systemProfile.hardware.primaryScreenWidth = SysUtils.primaryScreenWidth(context);
        systemProfile.hardware.primaryScreenHeight = SysUtils.primaryScreenHeight(context);
        systemProfile.hardware.primaryScreenScaleFactor = SysUtils.primaryScreenScaleFactor(context);
    }

    private static int getChannel(MetricsSystemProfileClient client) {
        // Known channels 1..4 map to themselves, anything else is unknown (0).
        switch (client.getChannel()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        // For example, a channel of 5 or -1 falls through to 0.
        return 0;
    }
}
