/*
 * Sends analytics events and errors to one internal reporter and adds common fields to every event
 * payload: a fixed version string, the signature report from ApiConfig2, and all experiment test
 * ids from ExperimentsStorage. Events go either as a plain map through postEvent or as a JSON
 * string through the statbox path. On both paths, a payload that carries an "error" key is also
 * sent as the generic error event. It also sets and clears the reporter's user info.
 */
package com.yandex.passport.analytics;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.UserInfo;
import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.experiments.ExperimentsStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An internal analytics helper.
 */
public class AccountContext {

    public final IReporterInternal reporter;
    public final ApiConfig2 signatureProvider;
    public final ExperimentsStorage commonData;

    public AccountContext(IReporterInternal reporter, ExperimentsStorage commonData, ApiConfig2 signatureProvider) {
        this.reporter = reporter;
        this.commonData = commonData;
        this.signatureProvider = signatureProvider;
    }

    public void postEvent(AnalyticsTrackerEvent.AnalyticsEvent event, Map<String, String> data) {
        postEvent(event.getValue(), data);
    }

    public void reportStatbox(AnalyticsTrackerEvent.AnalyticsEvent event, Map<String, String> data) {
        reportStatboxEvent(event.getValue(), data);
    }

    public void postError(Exception error) {
        reportError(AnalyticsTrackerEvent.GENERIC_ERROR_EVENT, error);
    }

    public void postEvent(String eventName, Map<String, String> data) {
        Map<String, Object> params = withCommonParams(data);
        Logger.d("postEvent: event=" + eventName + " data=" + params);
        reporter.reportEvent(eventName, params);
        // The same params go out twice: once under the event's own name and once under the generic
        // error event.
        if (params.containsKey("error")) {
            reporter.reportEvent(AnalyticsTrackerEvent.GENERIC_ERROR_EVENT.getValue(), params);
        }
    }

    private void reportStatboxEvent(String eventName, Map<String, String> data) {
        Map<String, Object> params = withCommonParams(data);
        String json = toJsonString(params);
        Logger.d("reportStatboxEvent: event=" + eventName + " eventData=" + json);
        reporter.reportStatboxEvent(eventName, json);
        if (params.containsKey("error")) {
            reporter.reportEvent(AnalyticsTrackerEvent.GENERIC_ERROR_EVENT.getValue(), json);
        }
    }

    private Map<String, Object> withCommonParams(Map<String, String> data) {
        // The copy leaves the caller's map unchanged. Each later put overrides a caller key of the
        // same name, and test ids, added last, override everything before them.
        Map<String, Object> result = new HashMap<>(data);
        result.put("am_version", "7.15.0");
        result.put("app_signature", signatureProvider.getSignatureReportInfo2());
        result.putAll(commonData.getAllTestIds());
        return result;
    }

    private String toJsonString(Map<String, Object> data) {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            // An entry that put rejects is logged and skipped, so the rest of the payload is still
            // sent.
            try {
                result.put(e.getKey(), e.getValue());
            } catch (JSONException ex) {
                Logger.e("toJsonString: '" + e.getKey() + "' = '" + e.getValue() + "'", ex);
            }
        }
        return result.toString();
    }

    public void reportError(AnalyticsTrackerEvent.AnalyticsEvent event, Exception e) {
        reporter.reportError(event.getValue(), e);
    }

    public void setMetricaUserInfo(long uid, String displayName) {
        // The uid becomes the user id as its decimal string, so 42 gives "42", and displayName is
        // stored as the type.
        UserInfo userInfo = new UserInfo(String.valueOf(uid));
        userInfo.setType(displayName);
        reporter.setUserInfo(userInfo);
        Logger.d("setMetricaUserInfo: " + userInfo);
    }

    public void clearMetricaUserInfo() {
        reporter.setUserInfo(new UserInfo());
        Logger.d("clearMetricaUserInfo");
    }
}
