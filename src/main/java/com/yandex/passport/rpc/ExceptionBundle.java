/*
 * Carries an exception across a process boundary inside a Bundle under the "exception" key. On the
 * sending side toBundle packs it. On the receiving side fromBundle unpacks it, and callers then
 * chain throwIfIOException and throwIfPassportException for the types they expect and end with
 * rethrowUnknown, which wraps whatever is left. Each check returns this, so the order of the chain
 * decides which check throws when an exception matches more than one class.
 */
package com.yandex.passport.rpc;

import android.os.Bundle;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.api.exception.PassportException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;
import com.yandex.passport.internal.ui.util.PassportClassLoaders;

import java.io.IOException;
import java.io.Serializable;

/**
 * Класс, инкапсулирующий исключение для транзита между разными процессами.
 */
public class ExceptionBundle {
    /**
     * Stays null when the bundle has no "exception" key, and then every throw method below does
     * nothing.
     */
    public Serializable exception;

    public ExceptionBundle(Bundle exceptionBundle) throws PassportRuntimeUnknownException {
        // The class loader is set before any read, so unparcelling the stored exception uses the
        // loader from PassportClassLoaders.
        exceptionBundle.setClassLoader(PassportClassLoaders.getClassLoader());
        if (exceptionBundle.containsKey("exception")) {
            // В бандле может не оказаться исключения, если вызов прошёл без ошибок,
            // в этом случае поле остаётся null
            exception = exceptionBundle.getSerializable("exception");
            if (exception == null) {
                throw new PassportRuntimeUnknownException("Internal error: bundle contains 'exception' key but value is null");
            }
        }
    }

    public static ExceptionBundle fromBundle(Bundle exceptionBundle) throws PassportRuntimeUnknownException {
        return new ExceptionBundle(exceptionBundle);
    }

    public <T extends IOException> ExceptionBundle throwIfIOException(Class<T> exceptionClass) throws T {
        // Matching uses isAssignableFrom, so a subclass of exceptionClass also matches and is
        // thrown typed as exceptionClass.
        if (exception != null && exceptionClass.isAssignableFrom(exception.getClass())) {
            throw exceptionClass.cast(exception);
        }
        return this;
    }

    public <T extends PassportException> ExceptionBundle throwIfPassportException(Class<T> exceptionClass) throws T {
        if (exception != null && exceptionClass.isAssignableFrom(exception.getClass())) {
            throw exceptionClass.cast(exception);
        }
        return this;
    }

    public void rethrowUnknown() throws PassportRuntimeUnknownException {
        if (exception != null) {
            Logger.warn("catch non-PassportException from provider", (Exception) exception);
            throw new PassportRuntimeUnknownException((Exception) exception);
        }
    }

    public static Bundle toBundle(Exception exception) {
        final Bundle argv = new Bundle();
        argv.putSerializable("exception", exception);
        return argv;
    }
}
