package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.yandex.metrica.IParamsCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Adapts raw service responses into an IParamsCallback.Result and delivers it to a client callback
 * at most once. Both onReceive and onRequestError build the same result from the response map.
 * Each result field is the value of one named entry, and clids are parsed from a packed string.
 */
public class ParamsCallbackAdapter
    implements ResultRequest
{

    /**
     * Placeholder swapped in after the first delivery, so later responses go to it instead of the
     * client.
     */
    private static final IParamsCallback EMPTY_CALLBACK = new EmptyParamsCallback();
    private final AtomicReference<IParamsCallback> callbackRef;

    public ParamsCallbackAdapter(IParamsCallback iparamscallback)
    {
        callbackRef = new AtomicReference<>(iparamscallback);
    }

    private Map<String, String> parseClids(Map<String, ServiceRequest> map)
    {
        if (map == null)
        {
            // A null response map gives null clids, which differs from the empty map returned when
            // the clids entry is missing or empty.
            return null;
        }
        ServiceRequest servicerequest = map.get("yandex_mobile_metrica_clids");
        if (servicerequest != null && !TextUtils.isEmpty(servicerequest.value))
        {
            return ServerMessages.parseMap(servicerequest.value);
        }
        return new HashMap<>();
    }

    @Override
    public void onReceive(Map<String, ServiceRequest> info)
    {
        // getAndSet swaps in the placeholder atomically, so if two responses race, only one of
        // them reaches the original callback.
        callbackRef.getAndSet(EMPTY_CALLBACK).onReceive(buildResult(info));
    }

    @Override
    public void onRequestError(IParamsCallback.Reason reason, Map<String, ServiceRequest> info)
    {
        callbackRef.getAndSet(EMPTY_CALLBACK).onRequestError(reason, buildResult(info));
    }

    private String extractValue(String key, Map<String, ServiceRequest> map)
    {
        String value = null;
        if (map == null)
        {
            return null;
        }
        ServiceRequest servicerequest = map.get(key);
        if (servicerequest != null)
        {
            value = servicerequest.value;
        }
        return value;
    }

    private IParamsCallback.Result buildResult(Map<String, ServiceRequest> map)
    {
        return new IParamsCallback.Result(extractValue("yandex_mobile_metrica_device_id", map), extractValue("yandex_mobile_metrica_uuid", map), extractValue("yandex_mobile_metrica_report_ad_url", map), extractValue("yandex_mobile_metrica_get_ad_url", map), extractValue("appmetrica_device_id_hash", map), parseClids(map));
    }

}
