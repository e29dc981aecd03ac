/*
 * Accepts a string that is neither null nor empty.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

public class StringValidator implements Validator<String> {

    @Override
    public ValidationResult validate(String value) {
        if (TextUtils.isEmpty(value)) {
            return ValidationResult.failed(this, "String is null or empty");
        }
        return ValidationResult.successful(this);
    }
}
