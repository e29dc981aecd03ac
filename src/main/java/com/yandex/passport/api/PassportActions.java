/*
 * Holds the intent action names and extra keys used for client broadcasts about account changes,
 * token changes and payment authorization. Most actions are formed by appending a name to the
 * client prefix, so a receiver can recognize them by that prefix, and the extras name the values
 * carried alongside them.
 */
package com.yandex.passport.api;

/**
 * Advanced configuration: intent's actions and extensions.
 */
public interface PassportActions {

    /**
     * Prefix of the client broadcast actions.
     */
    String CLIENT_ACTION_PREFIX = "com.yandex.passport.client.";

    /**
     * An uid will be available in this extra.
     */
    String EXTRA_UID = "uid";

    /**
     * A target environment will be available in this extra.
     */
    String EXTRA_ENVIRONMENT = "environment";

    /**
     * An url string will be available in this extra.
     */
    String EXTRA_URI = "uri";

    /**
     * A new account was added.
     */
    String CLIENT_ACTION_ACCOUNT_ADDED = CLIENT_ACTION_PREFIX + "ACCOUNT_ADDED";

    /**
     * An account was removed.
     */
    String CLIENT_ACTION_ACCOUNT_REMOVED = CLIENT_ACTION_PREFIX + "ACCOUNT_REMOVED";


    /**
     * Payment authorization action.
     */
    String MONEY_ACTION_PAYMENT_AUTHORIZATION = CLIENT_ACTION_PREFIX + "PAYMENT_AUTHORIZATION";

    /**
     * The token was changed.
     */
    String CLIENT_ACTION_TOKEN_CHANGED = CLIENT_ACTION_PREFIX + "TOKEN_CHANGED";

    /**
     * Unlike the other actions, this one does not start with the client prefix, so filtering by
     * that prefix will not match it.
     */
    @Deprecated
    String CLIENT_ACTION_SEND_AUTH_TO_TRACK = "com.yandex.passport.action.SEND_AUTH_TO_TRACK";

    /**
     * Extra value for {@link #MONEY_ACTION_PAYMENT_AUTHORIZATION} Intent that contains
     * the payment authorization context id.
     */
    String EXTRA_PAYMENT_AUTH_CONTEXT_ID = "payment_auth_context_id";

    /**
     * Extra value for {@link #MONEY_ACTION_PAYMENT_AUTHORIZATION} Intent that contains
     * the payment authorization url.
     */
    String EXTRA_PAYMENT_AUTH_URL = "payment_auth_url";

}
