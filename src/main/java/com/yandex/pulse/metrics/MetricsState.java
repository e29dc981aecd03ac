/*
 * The metrics library's persisted state (client id, session id, stability counters and the
 * unsent log queues), kept as a MetricsStateProtos.MetricsState in one file under filesDir.
 * notifyStateUpdated schedules a write a few seconds later on the main thread, so a burst of
 * changes is written once; commitPeindingWrite writes a pending change now. The proto is
 * serialized on the calling thread and the file is written on the executor.
 */
package com.yandex.pulse.metrics;

import android.os.Handler;
import android.os.Looper;
import android.util.AtomicFile;

import com.google.protobuf.nano.ym.MessageNano;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

class MetricsState {
    static final String FILE_NAME = "pulse_metrics_state";
    static final long WRITE_DELAY_MS = TimeUnit.SECONDS.toMillis(10);

    private final AtomicFile mFile;
    private final Executor mExecutor;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mWrite = this::commitPeindingWrite;
    private final MetricsStateProtos.MetricsState mState;
    private boolean mWritePending;

    MetricsState(File filesDir, Executor executor) {
        mFile = new AtomicFile(new File(filesDir, FILE_NAME));
        mExecutor = executor;
        mState = load(mFile);
    }

    MetricsStateProtos.MetricsState getState() {
        return mState;
    }

    void notifyStateUpdated() {
        if (!mWritePending) {
            mWritePending = true;
            mHandler.postDelayed(mWrite, WRITE_DELAY_MS);
        }
    }

    void commitPeindingWrite() {
        if (!mWritePending) {
            return;
        }
        mWritePending = false;
        mHandler.removeCallbacks(mWrite);
        byte[] data = MessageNano.toByteArray(mState);
        mExecutor.execute(() -> write(mFile, data));
    }

    private static MetricsStateProtos.MetricsState load(AtomicFile file) {
        try {
            return MetricsStateProtos.MetricsState.parseFrom(file.readFully());
        } catch (IOException e) {
            // No file yet, or one that can't be read: start from an empty state.
            return new MetricsStateProtos.MetricsState();
        }
    }

    private static synchronized void write(AtomicFile file, byte[] data) {
        FileOutputStream out = null;
        try {
            out = file.startWrite();
            out.write(data);
            file.finishWrite(out);
        } catch (IOException e) {
            if (out != null) {
                file.failWrite(out);
            }
        }
    }
}
