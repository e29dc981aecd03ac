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

        PassportProperties build();
    }
}
