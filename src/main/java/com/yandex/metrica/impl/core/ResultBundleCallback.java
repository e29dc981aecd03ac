/*
 * Forwards each DataResultReceiver result code and bundle to ServiceCallbacks.handleResult
 * together with the ResultRequest captured at construction.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

class ResultBundleCallback implements DataResultReceiver.Receiver {
    final ServiceCallbacks host;
    final ResultRequest request;

    ResultBundleCallback(ServiceCallbacks callbacks, ResultRequest result) {
        host = callbacks;
        request = result;
    }

    public void onResult(int resultCode, Bundle resultData) {
        host.handleResult(resultCode, resultData, request);
    }
}
