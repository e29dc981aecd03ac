package com.yandex.passport.api.exception;

/** The track id is unknown or expired. */
public class PassportInvalidTrackIdException extends PassportException {

    public PassportInvalidTrackIdException(String message) {
        super(message);
    }
}
