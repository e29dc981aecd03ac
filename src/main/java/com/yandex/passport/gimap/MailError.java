/*
 * The errors the mail sign-in's server answers name in their phrase ("imap.connect_failed" ...),
 * each with its text. Fatal ones are for the screen itself to handle (show the next step or the
 * error on its form); the others are shown as a snackbar.
 */
package com.yandex.passport.gimap;

import androidx.annotation.Nullable;

import com.yandex.passport.R;

public enum MailError {
    UNKNOWN_ERROR("unknown_error", R.string.passport_error_unknown, false),
    IMAP_INCOMPLETE_PARAMS("imap.incomplete_params", R.string.passport_gimap_server_prefs_imap_step_text, true),
    SMTP_INCOMPLETE_PARAMS("smtp.incomplete_params", R.string.passport_gimap_server_prefs_smtp_step_text, true),
    IMAP_CONNECT_FAILED("imap.connect_failed", R.string.passport_gimap_err_imap_connect_failed, true),
    IMAP_LOGIN_FAILED("imap.login_failed", R.string.passport_gimap_err_imap_login_failed, true),
    SMTP_CONNECT_FAILED("smtp.connect_failed", R.string.passport_gimap_err_smtp_connect_failed, true),
    SMTP_LOGIN_FAILED("smtp.login_failed", R.string.passport_gimap_err_smtp_login_failed, true);

    public final String code;
    /** The same code, under the name the login worker reads. */
    public final String errorCode;
    public final int messageRes;
    public final boolean fatal;

    MailError(String code, int messageRes, boolean fatal) {
        this.code = code;
        this.errorCode = code;
        this.messageRes = messageRes;
        this.fatal = fatal;
    }

    /** The error a code names; the code may be followed by a space and the server's trace. Null if none. */
    @Nullable
    public static MailError fromCode(String code) {
        for (MailError error : values()) {
            if (code.equals(error.code) || code.startsWith(error.code + " ")) {
                return error;
            }
        }
        return null;
    }

    /** The error an AuthException's message ("phrase trace") names, or null. */
    @Nullable
    public static MailError fromMessage(String message) {
        return fromCode(message);
    }

    public static boolean isFatal(MailError error) {
        return error.fatal;
    }
}
