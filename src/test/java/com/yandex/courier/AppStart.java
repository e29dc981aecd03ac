package com.yandex.courier;

import localserver.CourierServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the app from its manifest under Robolectric (MainApplication in the main process and in the
 * account library's, the activity in front) with the local courier server and makes the JS call given as
 * -Dcall=Module.method -Dargs='[JSON arguments]', then prints what came back and the events the app emitted.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    String[] call = System.getProperty("call", "GeoLocationModule.checkServiceRunning").split("\\.", 2);
    JSONArray args = new JSONArray(System.getProperty("args", "[]"));
    try (CourierServer server = new CourierServer(443, System.getProperty("courier.keystore"), "courier".toCharArray())) {
      AppHost host = new AppHost();
      host.startPassportProcess();
      host.resumeActivity();
      System.out.println("modules: " + host.react.getModuleNames());
      Object[] values = new Object[args.length()];
      for (int i = 0; i < values.length; i++) {
        values[i] = args.get(i);
      }
      Object result = host.call(call[0], call[1], values);
      System.out.println("result: " + (result == null ? "(settles nothing)" : JSONObject.wrap(result)));
      System.out.println("events: " + host.react.getEmittedEvents());
    }
  }
}
