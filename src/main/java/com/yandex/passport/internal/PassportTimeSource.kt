package com.yandex.passport.internal

/** The wall clock the stash stamps its values with. */
class PassportTimeSource {
    fun currentTimeMillis() = System.currentTimeMillis()
}
