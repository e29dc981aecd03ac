/*
 * Accepts a list whose every value is in the allowed set; the name says which list is checked.
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AllowedValuesValidator implements Validator<List<String>> {

    private final String name;
    private final Set<String> allowed;

    public AllowedValuesValidator(String name, Set<String> allowed) {
        this.name = name;
        this.allowed = allowed;
    }

    @Override
    public ValidationResult validate(List<String> values) {
        if (values == null) {
            return ValidationResult.failed(this, name + " is null");
        }
        List<String> unknown = new ArrayList<>(values);
        unknown.removeAll(allowed);
        if (!unknown.isEmpty()) {
            return ValidationResult.failed(this, name + " contains values that are not allowed: " + unknown);
        }
        return ValidationResult.successful(this);
    }
}
