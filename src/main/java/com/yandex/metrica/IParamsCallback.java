/*
 * Answers a request for the startup parameters with a Result, or with why the request failed and
 * what was known.
 */
package com.yandex.metrica;

import java.util.Map;

public interface IParamsCallback {
    void onReceive(Result result);

    void onRequestError(Reason reason, Result result);

    enum Reason {
        UNKNOWN,
        NETWORK,
        INVALID_RESPONSE
    }

    class Result {
        public final String deviceId;
        public final String uuid;
        public final String reportAdUrl;
        public final String getAdUrl;
        public final String deviceIdHash;
        public final Map<String, String> clids;

        public Result(String deviceId, String uuid, String reportAdUrl, String getAdUrl,
                      String deviceIdHash, Map<String, String> clids) {
            this.deviceId = deviceId;
            this.uuid = uuid;
            this.reportAdUrl = reportAdUrl;
            this.getAdUrl = getAdUrl;
            this.deviceIdHash = deviceIdHash;
            this.clids = clids;
        }
    }
}
