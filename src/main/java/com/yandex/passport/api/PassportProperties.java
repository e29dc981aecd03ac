package com.yandex.passport.api;

import java.util.Map;

import okhttp3.OkHttpClient;

/** How the app sets the library up: its client credentials per environment, its HTTP client. */
public interface PassportProperties {
    Map<PassportEnvironment, PassportCredentials> getCredentialsMap();

    /** The builder every HTTP client of the library starts from. */
    OkHttpClient.Builder getOkHttpClientBuilder();

    interface Builder {
        Builder addCredentials(PassportEnvironment environment, PassportCredentials credentials);

        Builder setOkHttpClientBuilder(OkHttpClient.Builder okHttpClientBuilder);

        /** Where the library gets the app's push tokens; without one it subscribes no account to pushes. */
        Builder setPushTokenProvider(PassportPushTokenProvider pushTokenProvider);

        PassportProperties build();
    }
}
