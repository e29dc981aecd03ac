/*
 * Maps a host name to the environment of the first pattern that matches all of it, or returns
 * null. The patterns are built on first use.
 */
package com.yandex.passport.internal.ui.util

import com.yandex.passport.internal.Environment

object HostEnvironmentResolver {

    private val hostPatternsToEnvironment by lazy(HostPatternsProvider)

    fun findEnvironment(host: String): Environment? {
        return hostPatternsToEnvironment.keys.find {
            // matches requires the whole host to fit, unlike find.
            it.matcher(host).matches()
        }?.let {
            hostPatternsToEnvironment[it]
        }
    }
}
