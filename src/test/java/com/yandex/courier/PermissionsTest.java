package com.yandex.courier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
  private final AppHost host = new AppHost();
  private final ShadowApplication app = shadowOf(host.application);

  @Test
  public void locationPermissionsAreCheckedAndRequestedForegroundFirst() throws Exception {
    assertEquals(false, host.call("GeoLocationModule", "checkLocationPermissions"));
    assertEquals(false, host.call("GeoLocationModule", "checkForegroundLocationPermission"));

    ShadowActivity activity = shadowOf(host.resumeActivity());
    host.call("GeoLocationModule", "requestLocationPermissions");
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, activity.getLastRequestedPermission().requestedPermissions[0]);
    assertEquals(200, activity.getLastRequestedPermission().requestCode);

    app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    assertEquals(true, host.call("GeoLocationModule", "checkForegroundLocationPermission"));
    assertEquals(false, host.call("GeoLocationModule", "checkLocationPermissions"));
    host.call("GeoLocationModule", "requestLocationPermissions");
    assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        activity.getLastRequestedPermission().requestedPermissions[0]);

    app.grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    assertEquals(true, host.call("GeoLocationModule", "checkLocationPermissions"));
  }

  @Test
  public void watermarkPermissionOpensOverlaySettings() throws Exception {
    assertEquals(false, host.call("GeoLocationModule", "checkWatermarkPermissions"));
    host.call("GeoLocationModule", "requestWatermarkPermissions");
    Intent intent = app.getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
    assertEquals("package:com.yandex.courier", intent.getDataString());

    ShadowSettings.setCanDrawOverlays(true);
    assertEquals(true, host.call("GeoLocationModule", "checkWatermarkPermissions"));
    host.call("GeoLocationModule", "requestWatermarkPermissions");
    assertEquals(null, app.getNextStartedActivity());
  }

  @Test
  public void batteryOptimizationsAreCheckedAndLifted() throws Exception {
    assertEquals(false, host.call("GeoLocationModule", "checkIgnoringBatteryOptimizations"));
    host.call("GeoLocationModule", "tryIgnoringBatteryOptimizations");
    Intent battery = app.getNextStartedActivity();
    assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
    assertEquals("package:com.yandex.courier", battery.getDataString());
    Intent miui = app.getNextStartedActivity();
    assertEquals("com.miui.powerkeeper.ui.HiddenAppsConfigActivity", miui.getComponent().getClassName());
    assertEquals("Courier", miui.getCharSequenceExtra("package_label").toString());

    PowerManager power = (PowerManager) host.application.getSystemService(Context.POWER_SERVICE);
    shadowOf(power).setIgnoringBatteryOptimizations("com.yandex.courier", true);
    assertEquals(true, host.call("GeoLocationModule", "checkIgnoringBatteryOptimizations"));
  }
}
