/*
 * Pairs an enabled flag with the per-field requirements for lite data.
 */
package com.yandex.passport.internal.model

class LiteDataOptions(
    val enabled: Boolean,
    val liteDataNecessity: LiteFieldRequirements
)
