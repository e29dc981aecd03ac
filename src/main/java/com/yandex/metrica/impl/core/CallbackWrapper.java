/*
 * Wraps a parsing callback so that the time from construction to the result or error is reported
 * through a UiParsingTimer. The timer starts in the constructor and stops just before the wrapped
 * callback runs, so the callback's own work is not timed. The constructor's debug argument becomes
 * the timer's enabled flag, and setEnabled switches its debug mode.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

class CallbackWrapper implements ParsingResultListener {

    private final ParsingCallback callback;
    private final UiParsingTimer timer;

    static class Factory {

        CallbackWrapper create(ParsingCallback callback, boolean debug) {
            return new CallbackWrapper(callback, debug);
        }
    }

    CallbackWrapper(ParsingCallback callback, boolean debug) {
        this(callback, new UiParsingTimer(debug));
    }

    void setEnabled(boolean enabled) {
        timer.setDebugMode(enabled);
    }

    @Override
    public void onError(String error) {
        timer.stop();
        callback.onError(error);
    }

    @Override
    public void onResult(JSONObject result) {
        timer.stop();
        callback.onResult(result);
    }

    CallbackWrapper(final ParsingCallback callback,
                    final UiParsingTimer timer) {
        this.callback = callback;
        this.timer = timer;
        timer.start();
    }
}
