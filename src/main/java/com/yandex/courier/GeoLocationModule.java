/*
 * React Native bridge module that starts and stops the background location foreground service,
 * checks and requests the permissions it needs, and reads the service's stored logs and the last
 * GPS fix. startService passes the JS params and options to the service as prefixed Intent extras
 * and registers a broadcast receiver for UI updates; stopGeoLocationService stops the service and
 * unregisters that receiver, and the geoLocationUIHandler field links the two calls. Each method
 * taking a Promise resolves a fallback value (false, an empty string or null) when no Context or
 * Activity is available and never rejects.
 */
package com.yandex.courier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.yandex.courier.GeoLocation.GeoLocationForegroundService;
import com.yandex.courier.GeoLocation.GeoLocationUIHandler;
import com.yandex.courier.GeoLocation.IgnoringBatteryOptimizations;
import com.yandex.courier.GeoLocation.LocationPermissions;
import com.yandex.courier.GeoLocation.Logs.DatabaseLogger;
import com.yandex.courier.GeoLocation.Logs.database.Log;
import com.yandex.courier.GeoLocation.WatermarkPermissions;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoLocationModule extends ReactContextBaseJavaModule {

  /**
   * Receiver registered by startService; non-null means stopGeoLocationService still has to
   * unregister it.
   */
  private GeoLocationUIHandler geoLocationUIHandler;
  private ReactApplicationContext reactContext;

  public GeoLocationModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "GeoLocationModule";
  }

  @ReactMethod
  public void startService(ReadableMap params, ReadableMap options) {
    Context context = reactContext.getApplicationContext();
    if (context == null) {
      return;
    }

    // A running service is stopped first, which also drops the previous receiver, so a restart
    // replaces the service and its receiver instead of adding a second set.
    if (GeoLocationForegroundService.isRunning(context)) {
        stopGeoLocationService(context);
    }

    geoLocationUIHandler = new GeoLocationUIHandler(reactContext);
    IntentFilter inf = new IntentFilter();
    // The action resolves to "com.yandex.courier.uiHandlerAction"; only broadcasts carrying this
    // action reach the handler.
    inf.addAction(String.format("%s.uiHandlerAction", BuildConfig.APPLICATION_ID));
    reactContext.registerReceiver(geoLocationUIHandler, inf);

    Intent geoLocationServiceIntent = new Intent(context, GeoLocationForegroundService.class);

    // Each value is copied only if the JS object has the key. The params_ and options_ prefixes
    // form the extra names the service is started with, so renaming one side alone loses that
    // setting.
    if (params.hasKey("courierId")) {
      geoLocationServiceIntent.putExtra("params_courierId", params.getString("courierId"));
    }
    if (params.hasKey("routeId")) {
      geoLocationServiceIntent.putExtra("params_routeId", params.getString("routeId"));
    }
    if (params.hasKey("authToken")) {
      geoLocationServiceIntent.putExtra("params_authToken", params.getString("authToken"));
    }

    if (options.hasKey("minTime")) {
      // JS numbers are read as int and widened to long, so the Intent carries long extras for
      // minTime, logsExpireDuration and sendInterval and a float for minDistance.
      geoLocationServiceIntent.putExtra("options_minTime", (long) options.getInt("minTime"));
    }
    if (options.hasKey("minDistance")) {
      geoLocationServiceIntent
          .putExtra("options_minDistance", (float) options.getDouble("minDistance"));
    }

    if (options.hasKey("maxBatchSize")) {
      geoLocationServiceIntent.putExtra("options_maxBatchSize", options.getInt("maxBatchSize"));
    }
    if (options.hasKey("logsExpireDuration")) {
      geoLocationServiceIntent.putExtra("options_logsExpireDuration", (long) options.getInt("logsExpireDuration"));
    }
    if (options.hasKey("sendInterval")) {
      geoLocationServiceIntent.putExtra("options_sendInterval", (long) options.getInt("sendInterval"));
    }
    if (options.hasKey("maxAttemptSendCount")) {
      geoLocationServiceIntent.putExtra("options_maxAttemptSendCount",
          options.getInt("maxAttemptSendCount"));
    }
    if (options.hasKey("logsTraceLengthLimit")) {
      geoLocationServiceIntent.putExtra("options_logsTraceLengthLimit",
          options.getInt("logsTraceLengthLimit"));
    }

    // From API 26 a background start must go through startForegroundService, after which the
    // service has to call startForeground promptly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
      context.startForegroundService(geoLocationServiceIntent);
    } else {
      // Pre-O behavior.
      context.startService(geoLocationServiceIntent);
    }
  }

  @ReactMethod
  public void requestWatermarkPermissions() {
    Context context = reactContext.getApplicationContext();
    if (context == null) {
      return;
    }

    // Uses the application Context, while the location permission calls below need the current
    // Activity.
    WatermarkPermissions.requestPermissions(context);
  }

  @ReactMethod
  public void checkWatermarkPermissions(Promise p) {
    Context context = reactContext.getApplicationContext();
    if (context == null) {
      p.resolve(false);
      return;
    }

    final boolean hasPermission = WatermarkPermissions.checkPermissions(context);
    p.resolve(hasPermission);
  }

  @ReactMethod
  public void requestLocationPermissions() {
    Activity activity = reactContext.getCurrentActivity();
    if (activity == null) {
      return;
    }

    LocationPermissions.requestPermissions(activity);
  }

  @ReactMethod
  public void checkLocationPermissions(Promise p) {
    Activity activity = reactContext.getCurrentActivity();
    if (activity == null) {
      p.resolve(false);
      return;
    }

    final boolean hasPermissions = LocationPermissions.checkPermissions(activity);
    p.resolve(hasPermissions);
  }

  @ReactMethod
  public void checkForegroundLocationPermission(Promise p) {
    Activity activity = reactContext.getCurrentActivity();
    if (activity == null) {
      p.resolve(false);
      return;
    }

    final boolean hasPermission = LocationPermissions.checkForegroundLocationPermission(activity);
    p.resolve(hasPermission);
  }

  @ReactMethod
  public void tryIgnoringBatteryOptimizations() {
    Context context = reactContext.getApplicationContext();
    if (context == null) {
      return;
    }

    // Two attempts run in order: the MUIUPowerKeeper step first, then the standard
    // battery-optimization exemption request.
    IgnoringBatteryOptimizations.tryDisableMUIUPowerKeeper(context);
    IgnoringBatteryOptimizations.tryIgnoringBatteryOptimizations(context);
  }

  @ReactMethod
  public void checkIgnoringBatteryOptimizations(Promise p) {
    Context context = reactContext.getApplicationContext();
    if (context == null) {
      p.resolve(false);
      return;
    }

    final boolean shouldTryIgnoringBatteryOptimizations =
      IgnoringBatteryOptimizations.checkIgnoringBatteryOptimizations(context);
    p.resolve(shouldTryIgnoringBatteryOptimizations);
  }

  private void stopGeoLocationService(Context context) {
    Intent serviceIntent = new Intent(context, GeoLocationForegroundService.class);
    context.stopService(serviceIntent);

    // The guard keeps a second stop from unregistering again, which would throw
    // IllegalArgumentException.
    if (geoLocationUIHandler != null) {
      context.unregisterReceiver(geoLocationUIHandler);
      geoLocationUIHandler = null;
    }
  }

  @ReactMethod
  public void stopService() {
    Context context = reactContext.getApplicationContext();
    if (context == null) {
      return;
    }

    stopGeoLocationService(context);
  }

  @ReactMethod
  public void getLogs(ReadableMap params, Promise p) {
    // Default cap used when JS passes no limit.
    int limit = 9999;

    if (params.hasKey("limit")) {
      limit = params.getInt("limit");
    }

    Context context = reactContext.getApplicationContext();
    if (context == null) {
      // Without a Context this resolves an empty string rather than "[]", so JS callers parsing
      // the result must handle both.
      p.resolve("");
      return;
    }

    DatabaseLogger logger = new DatabaseLogger(context);
    ArrayList<Log> logs = logger.getLogs(limit);
    // Pattern gives ISO-like local time with milliseconds, followed by a numeric offset such as
    // +0300.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");

    JSONArray jsonArray = new JSONArray();
    // A JSONException ends the loop; the array built so far is still resolved.
    try {
      for (Log log: logs) {
        JSONObject jsonObject = new JSONObject();
        Timestamp timestamp = new Timestamp(log.timestamp);
        // Raw epoch milliseconds are kept beside the formatted string.
        jsonObject.put("timestamp", log.timestamp);
        jsonObject.put("formattedTimestamp", simpleDateFormat.format(timestamp));
        jsonObject.put("level", log.level);
        jsonObject.put("message", log.message);
        jsonArray.put(jsonObject);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    p.resolve(jsonArray.toString());
  }

  @ReactMethod
  public void getLastKnownLocation(Promise p) {
    Context context = reactContext.getApplicationContext();
    if (context == null) {
      p.resolve(null);
      return;
    }

    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // Only the GPS provider's cached fix is read and no new fix is requested, so a device without
    // one resolves null.
    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

    if (location == null) {
      p.resolve(null);
      return;
    }

    WritableMap loc = Arguments.createMap();
    // Every field is sent as a string, so JS has to parse the numbers back.
    loc.putString("latitude", String.valueOf(location.getLatitude()));
    loc.putString("longitude", String.valueOf(location.getLongitude()));
    loc.putString("accuracy", String.valueOf(location.getAccuracy()));
    loc.putString("time", String.valueOf(location.getTime()));

    p.resolve(loc);
  }

  @ReactMethod
  public void checkServiceRunning(Promise p) {

    Context context = reactContext.getApplicationContext();
    if (context == null) {
      p.resolve(false);
      return;
    }

    // Any exception from the running check is logged and reported as not running.
    try {
      boolean running = GeoLocationForegroundService.isRunning(context);
      p.resolve(running);
    } catch (Exception e) {
      e.printStackTrace();
      p.resolve(false);
    }
  }
}
