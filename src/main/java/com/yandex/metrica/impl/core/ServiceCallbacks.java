/*
 * Receives service events and service actions as separate callbacks, and the results of requests
 * made for a ResultRequest.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

public interface ServiceCallbacks
{
    void onEvent(ServiceEvent event);

    void onAction(ServiceAction action);

    void handleResult(int resultCode, Bundle resultData, ResultRequest request);
}
