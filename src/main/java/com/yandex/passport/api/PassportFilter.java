package com.yandex.passport.api;

import androidx.annotation.Nullable;

/**
 * Which accounts a call or a screen deals with: those of the primary environment (and of a
 * secondary team environment, if set), narrowed by kind.
 */
public interface PassportFilter {
    PassportEnvironment getPrimaryEnvironment();

    @Nullable
    PassportEnvironment getSecondaryTeamEnvironment();

    /** Only phonish accounts (registered by phone number alone). */
    boolean getOnlyPhonish();

    boolean getIncludePhonish();

    boolean getIncludeMailish();

    boolean getExcludeSocial();

    boolean getExcludeLite();

    boolean getIncludeSberbank();

    interface Builder {
        Builder setPrimaryEnvironment(PassportEnvironment primaryEnvironment);

        Builder setSecondaryTeamEnvironment(@Nullable PassportEnvironment secondaryTeamEnvironment);

        Builder onlyPhonish();

        Builder includePhonish();

        Builder includeMailish();

        Builder excludeSocial();

        Builder excludeLite();

        Builder includeSberbank();

        PassportFilter build();
    }
}
