package com.yandex.courier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.yandex.metrica.IMetricaService;
import com.yandex.metrica.MetricaService;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The app's host under Robolectric: MainApplication's React Native host (the stand-in) with its packages, its
 * activity in front, and the services the app starts and stops (Robolectric only records them) brought up and down.
 */
public class AppHost {
  public final Application application = RuntimeEnvironment.getApplication();
  public final ReactInstanceManager react;
  /** What the analytics library handed its service, in order. */
  public final List<Bundle> metricaReports = new CopyOnWriteArrayList<>();
  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  private int startId;

  /** The host MainApplication made, with the packages it lists. */
  public AppHost() {
    react = ((ReactApplication) application).getReactNativeHost().getReactInstanceManager();
    // Robolectric binds no service: the analytics library's service (the manifest's) answers its binds, as on a device,
    // and what the library hands it is recorded on the way.
    Intent bind = new Intent("com.yandex.metrica.IMetricaService")
        .setClassName(application.getPackageName(), MetricaService.class.getName());
    IMetricaService service = IMetricaService.Stub.asInterface(
        Robolectric.buildService(MetricaService.class).create().get().onBind(bind));
    shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
        new ComponentName(application, MetricaService.class), new IMetricaService.Stub() {
          @Override
          public void reportData(Bundle data) throws RemoteException {
            metricaReports.add(data);
            service.reportData(data);
          }

          @Override
          public void resumeUserSession(Bundle params) throws RemoteException {
            service.resumeUserSession(params);
          }

          @Override
          public void pauseUserSession(Bundle params) throws RemoteException {
            service.pauseUserSession(params);
          }
        });
  }

  /**
   * Starts the app in the account library's process, as Android does for the library's provider: a second
   * MainApplication under that process's name.
   */
  public MainApplication startPassportProcess() {
    String packageName = application.getPackageName();
    ShadowApplication.setProcessName(packageName + application.getString(R.string.passport_process_name));
    try {
      MainApplication passportProcess = new MainApplication();
      ReflectionHelpers.callInstanceMethod(Application.class, passportProcess, "attach",
          ClassParameter.from(Context.class, application.getBaseContext()));
      passportProcess.onCreate();
      return passportProcess;
    } finally {
      ShadowApplication.setProcessName(packageName);
    }
  }

  /** Starts the app's activity, which puts itself in front of the modules. */
  public MainActivity resumeActivity() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Makes a JS call and runs the app until it settles; returns what came back. */
  public Object call(String module, String method, Object... args) throws Exception {
    CompletableFuture<Object> result = react.callFunction(module, method, new JSONArray(Arrays.asList(args)));
    runUntil(result::isDone, () -> module + "." + method + " did not settle");
    return result.get();
  }

  /** Runs the app until done holds, for 10 s at most. */
  private void runUntil(BooleanSupplier done, Supplier<String> timeout) throws Exception {
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
    while (true) {
      settle();
      if (done.getAsBoolean()) {
        return;
      }
      if (System.nanoTime() > deadline) {
        throw new TimeoutException(timeout.get());
      }
      Thread.sleep(5);
    }
  }

  /** Runs the main looper and the services started or stopped meanwhile, until nothing is left to do. */
  public void settle() throws Exception {
    ShadowApplication app = shadowOf(application);
    boolean busy = true;
    while (busy) {
      shadowOf(Looper.getMainLooper()).idle();
      busy = false;
      for (Intent stop; (stop = app.getNextStoppedService()) != null; busy = true) {
        ServiceController<? extends Service> service = services.remove(stop.getComponent().getClassName());
        if (service != null) {
          service.destroy();
        }
      }
      for (Intent start; (start = app.getNextStartedService()) != null; busy = true) {
        String name = start.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
          service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
          services.put(name, service);
        } else {
          service.withIntent(start);
        }
        service.startCommand(0, ++startId);
      }
    }
  }

  /** Waits until the app has emitted count events of this name, running it meanwhile; returns them. */
  public List<JSONArray> awaitEvents(String name, int count) throws Exception {
    runUntil(() -> events(name).size() >= count, () -> count + " × " + name + ", got " + react.getEmittedEvents());
    return events(name);
  }

  public List<JSONArray> events(String name) {
    List<JSONArray> events = react.getEmittedEvents();
    events.removeIf(event -> !name.equals(event.optString(0)));
    return events;
  }
}
