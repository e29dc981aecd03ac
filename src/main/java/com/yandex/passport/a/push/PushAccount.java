/*
 * The payload of a sign-in push: its id and type, the account's uid, when and where the sign-in
 * happened (time in milliseconds, application, IP, place) and an optional map picture. fromBundle
 * reads it from the push message's data, where every value is a string; it travels on as a
 * Parcelable.
 */
package com.yandex.passport.a.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.Uid;

public class PushAccount implements Parcelable {
    public static final String KEY_PUSH_ID = "push_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_UID = "uid";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_APPLICATION_NAME = "app_name";
    public static final String KEY_IP = "ip";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_MAP_URL = "map_url";

    public static final Parcelable.Creator<PushAccount> CREATOR = new PushAccountCreator();

    private final String pushId;
    private final String type;
    private final Uid uid;
    private final long timestamp;
    private final String applicationName;
    private final String ip;
    private final String location;
    private final String mapUrl;

    public PushAccount(String pushId, String type, Uid uid, long timestamp, String applicationName, String ip, String location,
                       String mapUrl) {
        this.pushId = pushId;
        this.type = type;
        this.uid = uid;
        this.timestamp = timestamp;
        this.applicationName = applicationName;
        this.ip = ip;
        this.location = location;
        this.mapUrl = mapUrl;
    }

    public PushAccount(Parcel source) {
        this(source.readString(),
                source.readString(),
                source.readParcelable(Uid.class.getClassLoader()),
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString());
    }

    /**
     * The uid's environment follows from its value (Uid.fromValue).
     */
    public static PushAccount fromBundle(Bundle data) {
        return new PushAccount(
                data.getString(KEY_PUSH_ID),
                data.getString(KEY_TYPE),
                Uid.fromValue(Long.parseLong(data.getString(KEY_UID))),
                Long.parseLong(data.getString(KEY_TIMESTAMP)),
                data.getString(KEY_APPLICATION_NAME),
                data.getString(KEY_IP),
                data.getString(KEY_LOCATION),
                data.getString(KEY_MAP_URL));
    }

    public String getPushId() {
        return pushId;
    }

    public String getType() {
        return type;
    }

    public Uid getUid() {
        return uid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getIp() {
        return ip;
    }

    public String getLocation() {
        return location;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushId);
        dest.writeString(type);
        dest.writeParcelable(uid, flags);
        dest.writeLong(timestamp);
        dest.writeString(applicationName);
        dest.writeString(ip);
        dest.writeString(location);
        dest.writeString(mapUrl);
    }
}
