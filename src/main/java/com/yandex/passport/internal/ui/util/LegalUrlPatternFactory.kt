/*
 * Makes the pattern WebUtils.isLegalUrl looks for: the legal documents (the passport_eula_*_url
 * addresses) are the pages under a /legal/ path.
 */
package com.yandex.passport.internal.ui.util

import java.util.regex.Pattern

internal object LegalUrlPatternFactory : () -> Pattern {
    override fun invoke(): Pattern = Pattern.compile("/legal/")
}
