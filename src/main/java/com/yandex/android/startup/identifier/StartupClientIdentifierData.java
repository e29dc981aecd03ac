/*
 * Result of a startup identifier request: the identifiers plus error state, code and description.
 */
package com.yandex.android.startup.identifier;

public interface StartupClientIdentifierData {

    String getUuid();
    String getDeviceId();
    String getDeviceIdHash();
    boolean hasError();
    boolean isNetworkError();
    int getErrorCode();
    String getErrorDescription();

}
