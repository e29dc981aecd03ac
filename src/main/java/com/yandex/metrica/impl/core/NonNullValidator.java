/*
 * Accepts any value but null; the name says which argument is checked.
 */
package com.yandex.metrica.impl.core;

public class NonNullValidator<T> implements Validator<T> {

    private final String name;

    public NonNullValidator(String name) {
        this.name = name;
    }

    @Override
    public ValidationResult validate(T value) {
        if (value == null) {
            return ValidationResult.failed(this, name + " is null");
        }
        return ValidationResult.successful(this);
    }
}
