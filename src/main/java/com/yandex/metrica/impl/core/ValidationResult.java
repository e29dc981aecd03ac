/*
 * The outcome of a Validator: valid, or invalid with a description of what is wrong.
 */
package com.yandex.metrica.impl.core;

public class ValidationResult {

    private final boolean valid;
    private final String description;

    private ValidationResult(boolean valid, String description) {
        this.valid = valid;
        this.description = description;
    }

    public static ValidationResult successful(Validator<?> validator) {
        return new ValidationResult(true, "");
    }

    public static ValidationResult failed(Validator<?> validator, String description) {
        return new ValidationResult(false, description);
    }

    public boolean isValid() {
        return valid;
    }

    public String getDescription() {
        return description;
    }
}
