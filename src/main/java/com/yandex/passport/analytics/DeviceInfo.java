/*
 * Holds the identifiers of a client application and device, and reads hardware and OS details from
 * Build when asked rather than storing them. The constructor stores every argument unchanged. The
 * create factory instead passes deviceId, uid, clientVersion and token through
 * StringUtil.nullIfEmpty, while appId and clientName go in as given. getSdkVersion returns a fixed
 * string that does not depend on any field.
 */
package com.yandex.passport.analytics;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yandex.passport.internal.ui.util.StringUtil;

import java.util.Locale;

public class DeviceInfo  {
    public final String clientName;
    public final String clientVersion;
    public final String deviceId;
    public final String appId;
    public final String uid;
    public final String token;

    public DeviceInfo(String appId, @Nullable String deviceId, @Nullable String uid,
                                String clientName, String clientVersion, @Nullable String token) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.uid = uid;
        this.clientName = clientName;
        this.clientVersion = clientVersion;
        this.token = token;
    }

    public static DeviceInfo create(String appId, String deviceId, String uid, String clientName, String clientVersion, String token) {
        return new DeviceInfo(appId,
                StringUtil.nullIfEmpty(deviceId),
                StringUtil.nullIfEmpty(uid),
                clientName,
                StringUtil.nullIfEmpty(clientVersion),
                StringUtil.nullIfEmpty(token)
        );
    }

    /**
     * TextUtils.isEmpty is true for null as well as for "", so a missing version leaves just the
     * client name. For example ("App", "2.1") gives "App 2.1", and ("App", null) gives "App".
     */
    public String getDisplayName() {
        return !TextUtils.isEmpty(clientVersion) ?
                clientName + " " + clientVersion :
                clientName;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    @Nullable
    public String getUid() {
        return uid;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceDescription() {
        return getManufacturer() + " " + getModel();
    }


    public String getManufacturer() {
        return Build.MANUFACTURER;
    }


    public String getModel() {
        return Build.MODEL;
    }


    /**
     * Locale.US fixes the formatting regardless of the device locale; release 13 with codename REL
     * gives "Android 13 (REL)".
     */
    public String getOsVersion() {
        return String.format(Locale.US, "Android %s (%s)", Build.VERSION.RELEASE, Build.VERSION.CODENAME);
    }

    @Nullable
    public String getToken() {
        return token;
    }


    public String getSdkVersion() {
        return "7.15.0(715001762)";
    }
}
