/*
 * Builds one regex per host template that also allows any subdomain prefix, and maps each regex to
 * its environment.
 */
package com.yandex.passport.internal.ui.util

import com.yandex.passport.internal.Environment
import com.yandex.passport.di.factories.BackendModule
import java.util.regex.Pattern

internal object HostPatternsProvider : () -> Map<Pattern, Environment> {
    override fun invoke(): Map<Pattern, Environment> {
        // Dots are escaped first and then the format placeholder is filled with .*, so a template
        // like a.%s becomes (.*\.)?a\..*
        return BackendModule.BACKEND_ENVIRONMENTS.map { (host, environment) ->
            val pattern = StringBuilder("(.*\\.)?")
                .append(java.lang.String.format(host.replace(".", "\\."), ".*"))
                .toString()
            Pattern.compile(pattern) to environment
        }.toMap()
    }
}
