/*
 * A step handed a value to work on, such as the request builder that ApiRequestFactory's GET and
 * POST helpers let a caller fill in.
 */
package com.yandex.passport.internal.common;

public interface Callback<T> {

    void invoke(T value);
}
