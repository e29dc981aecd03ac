/*
 * Delivers a deferred deeplink and its parameters, taken from startup data, to two listeners that
 * may arrive before or after that data. Each listener is one-shot: once it gets a result or an
 * error its field is cleared, so later calls cannot notify it again. On a launch flagged as not
 * first, setting a listener fails it at once with NOT_A_FIRST_LAUNCH. Otherwise, setting a
 * listener or the startup data runs the same dispatch check, so whichever arrives last triggers
 * delivery.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;

import java.util.Map;

public class DeferredDeeplinkHandler {
    private DeferredDeeplinkListener deeplinkListener;
    private boolean notFirstLaunch;
    private DeferredDeeplinkParametersListener parametersListener;
    private DeeplinkData startupInfo;

    /**
     * Order matters: both converters map ordinal 0 to NOT_A_FIRST_LAUNCH and every other ordinal
     * to PARSE_ERROR.
     */
    enum DeeplinkError {
        NOT_A_FIRST_LAUNCH,
        PARSE_ERROR
    }

    public DeferredDeeplinkHandler(boolean notFirstLaunch) {
        this.notFirstLaunch = notFirstLaunch;
    }

    private void dispatchPending() {
        if (this.notFirstLaunch) {
            reportError(DeeplinkError.NOT_A_FIRST_LAUNCH);
        } else {
            tryDispatch();
        }
    }

    /**
     * Fails both listeners with the same error, passing the referrer when startup data exists and
     * null otherwise.
     */
    private void reportError(DeeplinkError deeplinkError) {
        DeeplinkData data = this.startupInfo;
        String referrer = null;
        if (data != null) {
            referrer = data.referrer;
        }
        notifyDeeplinkError(deeplinkError, referrer);
        notifyParametersError(deeplinkError, referrer);
    }

    /**
     * Does not check the not-first-launch flag; on such launches, listeners set earlier were
     * already failed and cleared, so nothing more is sent.
     */
    void setStartupInfo(DeeplinkData data) {
        this.startupInfo = data;
        tryDispatch();
    }

    public void setParametersListener(DeferredDeeplinkParametersListener deferredDeeplinkParametersListener) {
        this.parametersListener = deferredDeeplinkParametersListener;
        dispatchPending();
    }

    private void notifyParametersError(DeeplinkError deeplinkError, String referrer) {
        DeferredDeeplinkParametersListener deferredDeeplinkParametersListener = this.parametersListener;
        if (deferredDeeplinkParametersListener != null) {
            deferredDeeplinkParametersListener.onError(toParametersError(deeplinkError), referrer);
            this.parametersListener = null;
        }
    }

    /**
     * Example: if startup data with a deeplink came first, this call delivers it at once through
     * tryDispatch on a first launch.
     */
    public void setDeeplinkListener(DeferredDeeplinkListener deferredDeeplinkListener) {
        this.deeplinkListener = deferredDeeplinkListener;
        dispatchPending();
    }

    /**
     * With no startup data, or data with neither deeplink nor referrer, nothing happens and
     * listeners stay pending. A present deeplink goes to the deeplink listener, and parameters go
     * out only when the map is non-empty; an empty map fails just the parameters listener with
     * PARSE_ERROR. A referrer without a deeplink fails both listeners with PARSE_ERROR.
     */
    private void tryDispatch() {
        DeeplinkData data = this.startupInfo;
        if (data != null) {
            String deeplink = data.deeplink;
            if (deeplink != null) {
                notifyDeeplink(deeplink);
                if (!BuildChecks.isEmptyMap(this.startupInfo.parameters)) {
                    notifyParameters(this.startupInfo.parameters);
                } else {
                    notifyParametersError(DeeplinkError.PARSE_ERROR, this.startupInfo.referrer);
                }
            } else if (data.referrer != null) {
                reportError(DeeplinkError.PARSE_ERROR);
            }
        }
    }

    private DeferredDeeplinkParametersListener.Error toParametersError(DeeplinkError deeplinkError) {
        int ordinal = deeplinkError.ordinal();
        if (ordinal != 0) {
            return DeferredDeeplinkParametersListener.Error.PARSE_ERROR;
        }
        return DeferredDeeplinkParametersListener.Error.NOT_A_FIRST_LAUNCH;
    }

    private void notifyDeeplink(String deeplink) {
        DeferredDeeplinkListener deferredDeeplinkListener = this.deeplinkListener;
        if (deferredDeeplinkListener != null) {
            deferredDeeplinkListener.onDeeplinkLoaded(deeplink);
            this.deeplinkListener = null;
        }
    }

    private void notifyParameters(Map<String, String> map) {
        DeferredDeeplinkParametersListener deferredDeeplinkParametersListener = this.parametersListener;
        if (deferredDeeplinkParametersListener != null) {
            deferredDeeplinkParametersListener.onParametersLoaded(map);
            this.parametersListener = null;
        }
    }

    private void notifyDeeplinkError(DeeplinkError deeplinkError, String referrer) {
        DeferredDeeplinkListener deferredDeeplinkListener = this.deeplinkListener;
        if (deferredDeeplinkListener != null) {
            deferredDeeplinkListener.onError(toDeeplinkError(deeplinkError), referrer);
            this.deeplinkListener = null;
        }
    }

    private DeferredDeeplinkListener.Error toDeeplinkError(DeeplinkError deeplinkError) {
        int ordinal = deeplinkError.ordinal();
        if (ordinal != 0) {
            return DeferredDeeplinkListener.Error.PARSE_ERROR;
        }
        return DeferredDeeplinkListener.Error.NOT_A_FIRST_LAUNCH;
    }
}
