package com.yandex.passport.api

/**
 * One of the account servers: production, testing, rc and the two team ones. The constants are
 * [Passport]'s PASSPORT_ENVIRONMENT_* values, one instance each, so they compare with ==.
 */
interface PassportEnvironment {
    /** The environment's number, as stored with a uid ("<integer>:<uid>"). */
    val integer: Int
}
