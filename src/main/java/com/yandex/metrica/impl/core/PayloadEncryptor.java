/*
 * Event handler that replaces a payload's value with its encrypted form, using the context's
 * Encryptor or one passed to the package-private constructor.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

public class PayloadEncryptor extends EventHandlerBase {

    private final Encryptor encryptor;

    public PayloadEncryptor(ReportContext ctx) {
        this(ctx, ctx.getEncryptor());
    }

    PayloadEncryptor(ReportContext ctx, Encryptor encryptor) {
        super(ctx);
        this.encryptor = encryptor;
    }

    @Override
    public boolean handle(ReportEvent payload) {
        // Null or empty values are left as they are.
        if (!TextUtils.isEmpty(payload.getValue())) {
            payload.withValue(encryptor.encrypt(payload.getValue()));
        }

        // Returns false whether or not the value was encrypted.
        return false;
    }
}
