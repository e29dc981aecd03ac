package com.yandex.passport.internal.model

/** An account in the form it is stored in. */
interface AccountKind
