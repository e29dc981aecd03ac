/*
 * Sends an encoded log with its MIME type; UploadCallback reports the response code when an upload
 * ends.
 */
package com.yandex.pulse.metrics;

/**
 * Interface for uploading metrics logs.
 */
public interface MetricsLogUploader {

    /**
     * Interface for callbacks on uploads status.
     */
    interface UploadCallback {
        void onUploadComplete(int responseCode);
    }

    void uploadLog(byte[] data, String mimeType);

}
