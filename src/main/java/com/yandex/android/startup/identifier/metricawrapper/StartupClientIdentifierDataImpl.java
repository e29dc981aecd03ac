/*
 * Immutable result of an identifier request that holds either the three identifiers or an error.
 * The error code drives the status queries: 0 means success, any other value is an error, and 1
 * marks a network error.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;

class StartupClientIdentifierDataImpl implements StartupClientIdentifierData {

    private final String mDeviceId;
    private final String mUuid;
    private final String mDeviceIdHash;

    private final int mErrorCode;
    private final String mErrorDescription;

    /**
     * Constructor for case when identifers were recieved
     *
     * @param deviceId   device_id
     * @param uuid       uuid
     * @param deviceIdHash device_id_hash
     */
    public StartupClientIdentifierDataImpl(String deviceId, String uuid, String deviceIdHash) {
        mDeviceId = deviceId;
        mUuid = uuid;
        mDeviceIdHash = deviceIdHash;
        // Success is fixed to code 0, so hasError is false even when some identifier strings are
        // null.
        mErrorCode = 0;
        mErrorDescription = "Identifiers received";
    }

    /**
     * Constructor for case when there is no identifiers
     *
     * @param errorCode        error code
     * @param errorDescription error description
     */
    public StartupClientIdentifierDataImpl(int errorCode, String errorDescription) {
        // All identifiers are null on this path. Passing 0 as errorCode would make the result
        // report no error.
        mDeviceId = null;
        mUuid = null;
        mDeviceIdHash = null;
        mErrorCode = errorCode;
        mErrorDescription = errorDescription;
    }

    @Override
    public String getDeviceId() {
        return mDeviceId;
    }

    @Override
    public String getUuid() {
        return mUuid;
    }

    @Override
    public String getDeviceIdHash() {
        return mDeviceIdHash;
    }

    @Override
    public boolean hasError() {
        return mErrorCode != 0;
    }

    @Override
    public boolean isNetworkError() {
        // Codes used in this package: 1 is network, 2 is a parse error or timeout, and 100 is
        // unknown or a failed wait.
        return mErrorCode == 1;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorDescription() {
        return mErrorDescription;
    }
}
