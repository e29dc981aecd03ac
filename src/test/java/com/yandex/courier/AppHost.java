package com.yandex.courier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The app's host under Robolectric: the React Native host stand-in with the app's packages, an activity in front,
 * and the services the app starts and stops (Robolectric only records them) brought up and down.
 */
public class AppHost {
  public final Application application = RuntimeEnvironment.getApplication();
  public final ReactInstanceManager react;
  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  private int startId;

  public AppHost(ReactPackage... packages) {
    ReactNativeHost host = new ReactNativeHost(application) {
      @Override
      public boolean getUseDeveloperSupport() {
        return BuildConfig.DEBUG;
      }

      @Override
      protected List<ReactPackage> getPackages() {
        return Arrays.asList(packages);
      }
    };
    react = host.getReactInstanceManager();
  }

  public Activity resumeActivity() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    react.getCurrentReactContext().onHostResume(activity);
    return activity;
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
