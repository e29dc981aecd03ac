/*
 * Callers obtain a Builder from Builder.Factory.create, set the uid, login properties, optional
 * message and theme, then call build to get these properties for re-authorizing a known account
 * that is not logged in.
 */
package com.yandex.passport.api;

import androidx.annotation.Nullable;

import com.yandex.passport.internal.LoginPropertiesExt;
import com.yandex.passport.delivery.AccountNotAuthorizedBuilders;

/**
 * The properties used to start an authorization for a known user whose account is not authorized.
 * These properties is produced by {@link PassportAccountNotAuthorizedProperties.Builder}.
 *
 * @see PassportAccountNotAuthorizedProperties.Builder
 */
public interface PassportAccountNotAuthorizedProperties extends LoginPropertiesExt {

    /**
     * User uid
     *
     * @return user uid
     */
    PassportUid getUid();

    /**
     * @return login properties
     */
    PassportLoginProperties getLoginProperties();

    /**
     * @return custom message
     */
    @Nullable
    String getMessage();

    /**
     * Fluent builder: every setter returns the builder, so calls chain up to build.
     */
    interface Builder {

        Builder setUid(PassportUid uid);

        Builder setLoginProperties(PassportLoginProperties properties);

        /**
         * Sets custom message.
         *
         * @param message custom message
         */
        Builder setMessage(@Nullable String message);

        Builder setTheme(PassportTheme theme);

        PassportAccountNotAuthorizedProperties build();

        class Factory {

            /**
             * Each call returns a fresh AccountNotAuthorizedBuilder, so builders are never shared
             * between callers.
             */
            public static Builder create() {
                return new AccountNotAuthorizedBuilders.AccountNotAuthorizedBuilder();
            }
        }
    }
}
