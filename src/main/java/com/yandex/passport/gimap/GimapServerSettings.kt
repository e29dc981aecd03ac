/*
 * Holds server connection settings whose fields stay null until filled in. isValid checks that
 * every field is set. withDefaults fills the missing host, port and ssl from an
 * AuthException.ErrorInfo. The object converts to and from JSON and Parcel; the JSON form carries
 * no password, and the Parcel form stores ssl as a presence flag plus its value.
 */
package com.yandex.passport.gimap

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class GimapServerSettings(val host: String?,
                               val port: String?,
                               val ssl: Boolean?,
                               val login: String?,
                               val password: String?): Parcelable {

    fun isValid(): Boolean = host != null && port != null && ssl != null && login != null && password != null

    /**
     * Keeps fields that are already set and fills only the null ones: host from hint.message, port
     * from hint.code as text (code 993 gives "993") and ssl from hint.retryable; login and
     * password are unchanged.
     */
    fun withDefaults(hint: AuthException.ErrorInfo): GimapServerSettings =
        copy(host = host ?: hint.message, port = port ?: hint.code.toString(), ssl = ssl ?: hint.retryable)

    /**
     * Requires host, port, ssl and login to be non-null, or the !! throws; the password is never
     * written.
     */
    fun toJson() = JSONObject().apply {
        put("host", host!!)
        put("port", port!!)
        put("ssl", ssl!!)
        put("login", login!!)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        dest.writeString(port)
        // Writes 1 and then the value (1 or 0) when ssl is set, and writes only 0 when it is null,
        // keeping the order createFromParcel reads.
        dest.writeInt(if (ssl != null) 1 else 0)
        if (ssl != null) {
            dest.writeInt(if (ssl) 1 else 0)
        }
        dest.writeString(login)
        dest.writeString(password)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<GimapServerSettings> {
            // Reads fields in the order writeToParcel wrote them, and reads ssl's value only when
            // the presence flag is nonzero.
            override fun createFromParcel(source: Parcel): GimapServerSettings =
                GimapServerSettings(source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    source.readString(),
                    source.readString())

            override fun newArray(size: Int): Array<GimapServerSettings?> = kotlin.arrayOfNulls(size)
        }

        /**
         * getString and getBoolean throw JSONException when a key is missing, and the password is
         * always null.
         */
        @JvmStatic
        fun fromJson(json: JSONObject) =
            GimapServerSettings(json.getString("host"), json.getString("port"), json.getBoolean("ssl"), json.getString("login"), null)

        /**
         * With every field null, isValid returns false.
         */
        @JvmStatic
        fun createEmpty(): GimapServerSettings = GimapServerSettings(null, null, null, null, null)
    }
}
