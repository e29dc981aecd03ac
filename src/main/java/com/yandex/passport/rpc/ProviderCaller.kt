/*
 * Gives callers one interface for invoking a content provider method by name with a string
 * argument and extras, returning the provider's reply bundle. The factory picks the implementation
 * from the running API level, so callers never check the version themselves.
 */
package com.yandex.passport.rpc

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException

/**
 * Abstraction over content providers call API.
 */
interface ProviderCaller {
    /** It works the way [android.content.ContentResolver.call] does. */
    @Throws(RemoteException::class)
    fun call(
        method: String,
        arg: String?,
        extras: Bundle?
    ): Bundle?

    companion object Factory {
        @JvmStatic
        fun create(
            resolver: ContentResolver,
            authority: Uri
        ): ProviderCaller =
            if (Build.VERSION.SDK_INT >= 17) {
                // From API 17 on, a provider client is acquired for each call; on older versions
                // the resolver is called directly.
                ClientProviderCaller(resolver, authority)
            } else {
                ResolverCaller(resolver, authority)
            }
    }
}
