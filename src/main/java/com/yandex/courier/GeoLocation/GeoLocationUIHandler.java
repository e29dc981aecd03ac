/*
 * Receives the broadcasts built by GeoLocationUIActionsFactory and re-emits each one to JavaScript
 * through React Native's device event emitter. onReceive reads MESSAGE_TYPE, copies the extras for
 * that type into a WritableMap and emits it under a fixed "geoLocation:" event name, which the
 * JavaScript side must listen for. The receiver only gets these broadcasts once it is registered
 * with a filter that matches the factory's ACTION.
 */
package com.yandex.courier.GeoLocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class GeoLocationUIHandler extends BroadcastReceiver {

    /**
     * Kept to reach the JavaScript event emitter. The Context passed to onReceive is not used.
     */
    private ReactApplicationContext reactContext;

    public GeoLocationUIHandler(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing MESSAGE_TYPE yields DEFAULT_MESSAGE (0), which falls to default and emits
        // nothing, as does any unknown code.
        int messageType = intent.getIntExtra(GeoLocationUIActionsFactory.MESSAGE_TYPE,
                GeoLocationUIActionsFactory.DEFAULT_MESSAGE);

        switch (messageType) {
            case GeoLocationUIActionsFactory.UPDATE_COORDINATES_MESSAGE: {
                // Missing extras read as 0, so a coordinate intent without them emits latitude 0
                // and longitude 0 rather than failing.
                double latitude = intent.getDoubleExtra(GeoLocationUIActionsFactory.LATITUDE, 0);
                double longitude = intent.getDoubleExtra(GeoLocationUIActionsFactory.LONGITUDE, 0);
                double timestamp = intent.getDoubleExtra(GeoLocationUIActionsFactory.TIMESTAMP, 0);
                double accuracy = intent.getDoubleExtra(GeoLocationUIActionsFactory.ACCURACY, 0);

                WritableMap params = Arguments.createMap();
                params.putDouble(GeoLocationUIActionsFactory.LATITUDE, latitude);
                params.putDouble(GeoLocationUIActionsFactory.LONGITUDE, longitude);
                params.putDouble(GeoLocationUIActionsFactory.TIMESTAMP, timestamp);
                params.putDouble(GeoLocationUIActionsFactory.ACCURACY, accuracy);

                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("geoLocation:onUpdateCoordinates", params);

                break;
            }
            case GeoLocationUIActionsFactory.UPDATE_PROVIDER_STATUS_MESSAGE: {
                // getStringExtra returns null when STATUS is absent, and putString then stores
                // null in the map.
                String status = intent.getStringExtra(GeoLocationUIActionsFactory.STATUS);

                WritableMap params = Arguments.createMap();
                params.putString(GeoLocationUIActionsFactory.STATUS, status);

                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("geoLocation:onUpdateProviderStatus", params);
                break;
            }
            case GeoLocationUIActionsFactory.UPDATE_REQUEST_STATUS_MESSAGE: {
                // The JavaScript key is "httpStatusCode", not the HTTP_STATUS extra name. A 0 here
                // may mean either a missing extra or the sender's no-response status.
                int httpStatusCode = intent.getIntExtra(GeoLocationUIActionsFactory.HTTP_STATUS, 0);

                WritableMap params = Arguments.createMap();
                params.putInt("httpStatusCode", httpStatusCode);

                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("geoLocation:onUpdateRequestStatus", params);
                break;
            }
            case GeoLocationUIActionsFactory.UPDATE_STATUS_MESSAGE: {
                String status = intent.getStringExtra(GeoLocationUIActionsFactory.STATUS);

                WritableMap params = Arguments.createMap();
                params.putString(GeoLocationUIActionsFactory.STATUS, status);

                reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("geoLocation:onUpdateStatus", params);

                break;
            }
            default:
                break;
        }
    }

}
