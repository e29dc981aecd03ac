/*
 * Startup parameters callback whose methods do nothing, so any result delivered to it is
 * discarded.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IParamsCallback;

final class EmptyParamsCallback implements IParamsCallback {
    @Override
    public void onReceive(Result result) {
    }

    @Override
    public void onRequestError(Reason reason, Result result) {
    }
}
