/*
 * Holds a device id and a uuid; the private constructor makes create the only way to build one, so
 * both values always pass through StringUtil.nullIfEmpty first.
 */
package com.yandex.passport.analytics

import com.yandex.passport.internal.ui.util.StringUtil

class DeviceIdentity private constructor(@JvmField val deviceId: String?, @JvmField val uuid: String?) {

    fun getDeviceId(): String? {
        return deviceId
    }

    fun getUuid(): String? {
        return uuid
    }

    companion object {

        @JvmStatic
        fun create(deviceId: String?, uuid: String?): DeviceIdentity {
            return DeviceIdentity(
                StringUtil.nullIfEmpty(deviceId),
                StringUtil.nullIfEmpty(uuid)
            )
        }
    }
}
