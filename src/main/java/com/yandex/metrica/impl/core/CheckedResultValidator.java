/*
 * Wraps another Validator and turns an invalid result into a ValidationException that carries the
 * result's description. Callers therefore either get a valid result back or an exception. When the
 * result is valid, the delegate's own result object is returned unchanged.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckedResultValidator<T> implements Validator<T> {

    private final Validator<T> delegate;

    public CheckedResultValidator(Validator<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    @NonNull
    public ValidationResult validate(@Nullable T value) {
        final ValidationResult result = delegate.validate(value);
        if (!result.isValid()) {
            throw new ValidationException(result.getDescription());
        }
        return result;
    }
}
