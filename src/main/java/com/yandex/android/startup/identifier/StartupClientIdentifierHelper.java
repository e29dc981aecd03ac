/*
 * Deprecated reader that takes the device id, uuid and error code from a result Bundle once, in
 * the constructor, and exposes them through getters. The description comes from a static table
 * keyed by error code.
 */
package com.yandex.android.startup.identifier;

import android.os.Bundle;
import android.util.SparseArray;

import com.yandex.android.startup.identifier.StartupClientIdentifierDescription.ErrorCode;
import com.yandex.android.startup.identifier.StartupClientIdentifierDescription.ErrorDescription;
import com.yandex.android.startup.identifier.StartupClientIdentifierDescription.ResultKey;

@Deprecated
public class StartupClientIdentifierHelper {

    /**
     * Holds descriptions only for codes 0, 1 and 100; any other code, such as 2, gets the empty
     * default.
     */
    private static final SparseArray<String> mErrorDescriptionArray = new SparseArray<String>();

    static {
        mErrorDescriptionArray.put(ErrorCode.OK, ErrorDescription.OK);
        mErrorDescriptionArray.put(ErrorCode.NETWORK, ErrorDescription.NETWORK);
        mErrorDescriptionArray.put(ErrorCode.UNKNOWN, ErrorDescription.UNKNOWN);
    }

    private String mErrorDescription = "";
    private String mUuid;
    private String mDeviceId;
    private int mErrorCode;

    public StartupClientIdentifierHelper(Bundle resultBundle) {
        // A null Bundle leaves the ids null, the code at 0 (OK) and the description empty.
        if (resultBundle != null) {
            mDeviceId = resultBundle.getString(ResultKey.DEVICE_ID);
            mUuid = resultBundle.getString(ResultKey.UUID);
            // A missing key gives UNKNOWN (100), which maps to "Unknown".
            mErrorCode = resultBundle.getInt(ResultKey.ERROR_CODE, ErrorCode.UNKNOWN);
            mErrorDescription = mErrorDescriptionArray.get(mErrorCode, "");
        }
    }

    public String getDeviceId() { return mDeviceId; }

    public String getUuid() { return mUuid; }

    public int getErrorCode() { return mErrorCode; }

    public String getErrorDescription() { return mErrorDescription; }

    public boolean hasError() { return mErrorCode != ErrorCode.OK; }

    public boolean isNetworkError() { return mErrorCode == ErrorCode.NETWORK; }
}
