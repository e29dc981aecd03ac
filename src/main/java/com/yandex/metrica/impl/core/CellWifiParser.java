/*
 * Reads refresh limits for cell and wifi from one named JSON object of a server response. A
 * missing object yields null, and a missing cell or wifi section leaves that side null. Missing
 * fields inside a section fall back to the values of a default Throttle.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

public class CellWifiParser
{

    private static final StartupResponse.Throttle DEFAULT_THROTTLE = new StartupResponse.Throttle();

    public CellWifiParser()
    {
    }

    private RefreshConfig.Limits parseLimits(JSONObject jsonobject)
    {
        // For example, a section holding only refresh_event_count 5 gives a count of 5 and takes
        // the period from DEFAULT_THROTTLE.windowSeconds.
        return new RefreshConfig.Limits(jsonobject.optInt("refresh_event_count", DEFAULT_THROTTLE.count), jsonobject.optLong("refresh_period_seconds", DEFAULT_THROTTLE.windowSeconds));
    }

    public RefreshConfig parseCellWifi(ServerMessages.ServerResponse serverresponse, String key)
    {
        JSONObject jsonobject = serverresponse.optJSONObject(key);
        if (jsonobject != null)
        {
            JSONObject cell = jsonobject.optJSONObject("cell");
            RefreshConfig.Limits cellLimits;
            if (cell != null)
            {
                cellLimits = parseLimits(cell);
            } else
            {
                cellLimits = null;
            }
            JSONObject wifi = jsonobject.optJSONObject("wifi");
            RefreshConfig.Limits wifiLimits;
            if (wifi != null)
            {
                wifiLimits = parseLimits(wifi);
            } else
            {
                wifiLimits = null;
            }
            return new RefreshConfig(cellLimits, wifiLimits);
        } else
        {
            return null;
        }
    }

}
