/*
 * Forwards every call straight to ContentResolver.call for the fixed authority; the factory uses
 * this path below API 17.
 */
package com.yandex.passport.rpc

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle

/**
 * [ProviderCaller] wrapper for [android.content.ContentResolver].
 */
class ResolverCaller(
    private val resolver: ContentResolver,
    private val authority: Uri
) : ProviderCaller {

    override fun call(
        method: String,
        arg: String?,
        extras: Bundle?
    ): Bundle? =
        resolver.call(authority, method, arg, extras)

}
