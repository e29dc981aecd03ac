/*
 * The receiving side of a result handed back by the service: a Receiver gets each result's code
 * and data (ResultBundleCallback passes them on with the request they answer).
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

final class DataResultReceiver {

    private DataResultReceiver() {
    }

    interface Receiver {
        void onResult(int resultCode, Bundle resultData);
    }
}
