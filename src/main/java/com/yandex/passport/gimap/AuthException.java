/*
 * Request failure that carries an ErrorPair and the MailProvider involved, kept in the fields
 * listener and detail.
 */
package com.yandex.passport.gimap;

import com.yandex.passport.network.errors.RequestException;

public class AuthException extends RequestException {

    public final ErrorPair listener;
    public final MailProvider detail;

    public AuthException(String str, ErrorPair errorPair, MailProvider mailProvider) {
        super(str);
        this.listener = errorPair;
        this.detail = mailProvider;
    }

    public static class ErrorInfo {
        public final String message;
        public final int code;
        public final boolean retryable;

        /**
         * Holds a message, a numeric code and a retryable flag as given; none of them is
         * validated.
         */
        public ErrorInfo(String str, int i, boolean z) {
            this.message = str;
            this.code = i;
            this.retryable = z;
        }
    }

    /**
     * Neither entry is checked for null; LoginAdapter.onError stores a whole pair into the mail
     * settings.
     */
    public static class ErrorPair {
        public final ErrorInfo first;
        public final ErrorInfo second;

        public ErrorPair(ErrorInfo errorInfo, ErrorInfo errorInfo2) {
            this.first = errorInfo;
            this.second = errorInfo2;
        }
    }
}
