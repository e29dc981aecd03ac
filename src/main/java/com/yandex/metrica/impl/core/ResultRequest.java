/*
 * Receives the answer to a request for startup parameters: each parameter's ServiceRequest by its
 * key, or why the request failed with what was known.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IParamsCallback;

import java.util.Map;

public interface ResultRequest {

    void onReceive(Map<String, ServiceRequest> info);

    void onRequestError(IParamsCallback.Reason reason, Map<String, ServiceRequest> info);
}
