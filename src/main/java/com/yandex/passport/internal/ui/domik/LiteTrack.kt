package com.yandex.passport.internal.ui.domik

import com.yandex.passport.domik.result.PhonishRegTrack

/** The lite account's track: the lite screens' name for PhonishRegTrack, which the magic-link tasks carry. */
typealias LiteTrack = PhonishRegTrack
