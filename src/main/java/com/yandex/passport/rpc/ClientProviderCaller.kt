/*
 * Runs each call through an unstable provider client that is acquired for that one call and
 * released afterwards, so no client is held between calls. When no provider matches the authority,
 * the acquire returns null and call returns null.
 */
package com.yandex.passport.rpc

import android.annotation.TargetApi
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException

/**
 * [ProviderCaller] wrapper for [android.content.ContentProviderClient] API.
 */
@TargetApi(17)
open class ClientProviderCaller(
    private val resolver: ContentResolver,
    private val authority: Uri
) : ProviderCaller {

    @Throws(RemoteException::class)
    override fun call(
        method: String,
        arg: String?,
        extras: Bundle?
    ): Bundle? =
        resolver
            .acquireUnstableContentProviderClient(authority)
            ?.let { client ->
                try {
                    client.call(method, arg, extras)
                } finally {
                    // Release sits in finally, so the client is freed even when the provider
                    // throws.
                    client.release()
                }
            }
}
