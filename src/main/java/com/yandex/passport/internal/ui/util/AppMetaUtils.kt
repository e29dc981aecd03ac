/*
 * Reads auth-related values from manifest meta-data and checks a content provider's read
 * permission. The version lookup for another package returns 0 when the package or key is absent,
 * while the internal version lookup reads only the app's own package.
 */
package com.yandex.passport.internal.ui.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import com.yandex.passport.internal.AuthConstants
import com.yandex.passport.internal.Logger

/**
 * Util class that hold useful functions for parsing android application meta data.
 */
internal object AppMetaUtils {

    /**
     * Retrieves api version from application manifest data.
     *
     * @param packageManager PackageManager instance.
     * @param packageName the name of the package we want to retrieve auth api version for.
     * @return api version or 0.0 if not found or the package is missing.
     */
    @JvmStatic
    fun getAuthVersion(packageManager: PackageManager, packageName: String): Float {
        try {
            // A missing package throws NameNotFoundException, which is caught below and turned
            // into 0.
            val packageInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val meta = packageInfo.metaData
            if (meta != null && meta.containsKey("com.yandex.auth.VERSION")) {
                // Bundle.getFloat returns the default 0 if the value was stored with a non-float
                // type.
                return meta.getFloat("com.yandex.auth.VERSION", 0.0f)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error("Can't find package with name $packageName", e)
        }
        return 0.0f
    }

    /**
     * Finds whether the given provider is able to read Passport internals
     */
    @JvmStatic
    fun hasPassportReadPermission(providerInfo: ProviderInfo?): Boolean {
        // The safe call makes a null provider compare as null instead of throwing.
        return providerInfo?.readPermission == AuthConstants.PermissionConstants.readCredentialsPermission
    }

    fun getInternalVersion(context: Context): Int {
        var metaValue = 0
        // Only the app's own package is queried, and NameNotFoundException is not caught here.
        val info = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        if (info != null && info.metaData != null) {
            // A key that is absent or holds a non-integer value leaves the result at 0.
            metaValue = info.metaData
                .getInt("com.yandex.auth.INTERNAL_VERSION", 0)
        }
        return metaValue
    }
}
