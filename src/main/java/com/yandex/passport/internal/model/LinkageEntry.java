/*
 * Carries one linkage record that can be written to and rebuilt from an Android Parcel, in one of
 * two shapes. One has a login, email and timestamp with a null token. The other has only a token,
 * with login and email null and timestamp zero.
 */
package com.yandex.passport.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkageEntry implements Parcelable {
    public static final Parcelable.Creator<LinkageEntry> CREATOR = new LinkageEntryCreator();

    public final String login;
    public final long timestamp;
    public final String token;
    public final String email;

    public LinkageEntry(String login, String email, long timestamp) {
        this.login = login;
        this.email = email;
        this.timestamp = timestamp;
        token = null;
    }

    public LinkageEntry(String token) {
        this.token = token;
        login = null;
        email = null;
        timestamp = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLogin() {
        return login;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: login, email, timestamp,
     * token. Changing one side without the other shifts every later value.
     */
    public LinkageEntry(Parcel in) {
        login = in.readString();
        email = in.readString();
        timestamp = in.readLong();
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(login);
        dest.writeString(email);
        dest.writeLong(timestamp);
        dest.writeString(token);
    }
}
