/*
 * Checks one value and says whether it is valid, and why not.
 */
package com.yandex.metrica.impl.core;

public interface Validator<T> {
    ValidationResult validate(T value);
}
