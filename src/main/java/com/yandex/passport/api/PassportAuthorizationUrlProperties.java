package com.yandex.passport.api;

import com.yandex.passport.delivery.Credentials;

import java.util.Map;

/** What an authorization url is for: the account, where it returns to and the site's domain. */
public interface PassportAuthorizationUrlProperties {
    PassportUid getUid();

    String getReturnUrl();

    String getTld();

    Map<String, String> getAnalyticsParams();

    interface Builder {
        Builder setUid(PassportUid uid);

        Builder setReturnUrl(String returnUrl);

        Builder setTld(String tld);

        Builder addAnalyticsParam(String key, String value);

        PassportAuthorizationUrlProperties build();

        class Factory {
            public static Builder create() {
                return new Credentials.Builder();
            }
        }
    }
}
