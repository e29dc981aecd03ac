package com.yandex.passport.api;

import java.io.IOException;

/** What the app gives the library to get its push token for a sender id. */
public interface PassportPushTokenProvider {
    String getToken(String senderId) throws IOException;
}
