package com.yandex.passport.api;

/** A signed user info token for a turbo app. */
public interface PassportTurboAppJwtToken {
}
