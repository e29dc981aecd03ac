/*
 * Turns a Throwable into a ThrowableModel that holds the class name, the message and the converted
 * stack trace, plus a chain of causes. fromModel casts its argument to Throwable, so an argument of
 * any other type fails with ClassCastException.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class ThrowableConverter implements ErrorEncoder {

    private StackTraceConverter traceSerializer = new StackTraceConverter();

    @Override
    public Object fromModel(Object error) {
        return convertThrowable((Throwable) error);
    }

    @NonNull
    public ThrowableModel convertThrowable(@NonNull Throwable throwable) {
        // Starts at level 0 with a limit of 1, which allows one cause to be attached directly.
        return buildError(throwable, 1, 0);
    }

    @NonNull
    private ThrowableModel buildError(@NonNull Throwable throwable, int maxNestedLevels, int nestedLevel) {
        ThrowableModel error = new ThrowableModel();

        error.exceptionClass = throwable.getClass().getName();
        // The getOrDefault result is cast to String, and a null message becomes an empty string.
        error.message = (String) ValueUtils.getOrDefault(throwable.getMessage(), "");
        error.stacktrace = traceSerializer.convert(
            Arrays.asList(BuildChecks.getStackTrace(throwable))
        );

        if (throwable.getCause() != null) {
            if (nestedLevel < maxNestedLevels) {
                // Each cause is built with a new limit of 30, so further causes follow down to
                // level 30. Example: a chain of 40 causes yields models for levels 0 through 30,
                // 31 in all, and the deeper causes are dropped.
                error.cause = buildError(throwable.getCause(), 30, nestedLevel + 1);
            }
        }

        // In both branches suppressed ends up as a non-null array.
        if (BuildChecks.isApiAtLeast(19) && nestedLevel < maxNestedLevels) {
            fillNestedErrors(error, throwable.getSuppressed(), nestedLevel);
        } else {
            error.suppressed = new ThrowableModel[0];
        }

        return error;
    }

    @Override
    public Throwable toModel(Object error) {
        return toThrowable((ThrowableModel) error);
    }

    @SuppressWarnings("unused")
    @NonNull
    public Throwable toThrowable(@NonNull ThrowableModel error) {
        throw new UnsupportedOperationException();
    }

    private void fillNestedErrors(@NonNull ThrowableModel error,
                                  @Nullable Throwable[] nestedErrors,
                                  int nestedLevel) {
        // A null array yields an empty suppressed array. Otherwise each entry is built with limit
        // 1, one level deeper than the parent.
        if (nestedErrors == null) {
            error.suppressed = new ThrowableModel[0];
        } else {
            error.suppressed = new ThrowableModel[nestedErrors.length];
            int i = 0;
            for (Throwable throwable: nestedErrors) {
                error.suppressed[i++] = buildError(throwable, 1, nestedLevel + 1);
            }
        }
    }
}
