/*
 * Remote callback receiving result Bundles on success, failure or progress, plus a deprecated
 * sendResult that may throw RemoteException.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;
import android.os.RemoteException;

public interface BundleCallback
    extends RemoteCallback {

    void onSuccess(Bundle resultData);

    void onFailure(Bundle resultData);

    void onProgress(Bundle resultData);

    @Deprecated
    void sendResult(String name, int code, String value, Bundle extras)
        throws RemoteException;

}
