package com.yandex.passport.api;

import android.accounts.Account;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * An account.
 */
public interface PassportAccount {

    /**
     * Returns an associated Android account.
     */
    Account getAndroidAccount();

    /**
     * Returns user uid.
     */
    PassportUid getUid();

    /**
     * @return true if this is a mail account.
     */
    boolean isMailish();

    /**
     * @return true if this is a phone account.
     */
    boolean isPhonish();

    /**
     * @return true if this is a social account.
     */
    boolean isSocial();

    /**
     * @return true if this is an employee account.
     */
    boolean isYandexoid();

    /**
     * @return true if user has a Plus subscription.
     */
    boolean hasPlus();

    /**
     * @return true if user is a beta tester.
     */
    boolean isBetaTester();

    /**
     * @return true if this is a lite account.
     */
    boolean isLite();

    /**
     * @return true if this is a pdd account.
     */
    boolean isPdd();

    /**
     * @return the user's stashed values
     */
    PassportStash getStash();

    /**
     * @return Social provider code of the account
     */
    String getSocialProviderCode();

    /**
     * Returns user's primary display name.
     */
    String getPrimaryDisplayName();

    /**
     * Returns user's secondary display name.
     */
    String getSecondaryDisplayName();

    /**
     * Returns user's first name.
     */
    String getFirstName();

    /**
     * Returns user's last name.
     */
    String getLastName();

    /**
     * Returns user's email address.
     */
    @Nullable
    String getNativeDefaultEmail();

    /**
     * Returns URL of user's avatar.
     */
    String getAvatarUrl();

    /**
     * Returns true if user's avatar is a empty avatar.
     */
    boolean isAvatarEmpty();

    /**
     * Returns this account birthday.
     */
    @Nullable
    Date getBirthday();

    /**
     * Returns this account logged in state.
     *
     * @return this account logged in state.
     */
    boolean isAuthorized();
}
