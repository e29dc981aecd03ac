package com.yandex.passport.auth.crypto;

public interface Encodable {
    String encode();
}
