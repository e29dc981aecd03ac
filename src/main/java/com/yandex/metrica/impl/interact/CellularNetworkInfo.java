/*
 * The cellular network the device is on, as the library hands it out: a JSON object of the
 * operator's id (its MCC and MNC), name and country code and whether the device is roaming; an
 * empty object without telephony. None of these needs a permission.
 */
package com.yandex.metrica.impl.interact;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CellularNetworkInfo {

    private final Context context;

    public CellularNetworkInfo(Context context) {
        this.context = context;
    }

    public String getCelluralInfo() {
        JSONObject info = new JSONObject();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            try {
                info.put("operator_id", manager.getNetworkOperator())
                        .put("operator_name", manager.getNetworkOperatorName())
                        .put("country_code", manager.getNetworkCountryIso())
                        .put("roaming", manager.isNetworkRoaming());
            } catch (JSONException e) {
                // Only a null name or a non-finite number is refused.
            }
        }
        return info.toString();
    }
}
