/*
 * React Native bridge that exposes analytics to JavaScript as module "AppMetrica": events and
 * errors go straight to the static Metrica reporter, and the device id comes back through a
 * Promise.
 */
package com.yandex.courier;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;

public class AppMetricaModule extends ReactContextBaseJavaModule {

    public AppMetricaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AppMetrica";
    }

    @ReactMethod
    public void reportEvent(String name, String message) {
        YandexMetrica.reportEvent(name, message);
    }

    @ReactMethod
    public void reportError(String message) {
        // A fresh Throwable is attached, so the report carries the stack of this bridge call, not
        // that of the JavaScript error.
        YandexMetrica.reportError(message, new Throwable());
    }

    @ReactMethod
    public void getDeviceId(Promise p) {
        final String deviceId = YandexMetricaInternal.getDeviceId(getReactApplicationContext());
        p.resolve(deviceId);
    }
}
