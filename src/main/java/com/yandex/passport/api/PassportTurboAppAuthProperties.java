package com.yandex.passport.api;

/** What a turbo app asks to be authorized for. */
public interface PassportTurboAppAuthProperties {
}
