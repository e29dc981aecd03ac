// Stand-in for React Native's bridge: the application context the modules share. The current activity is the one
// the host last resumed; a JS module is a proxy that records each call, which the host hands on to JavaScript.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ContextWrapper {
  private final List<Object[]> jsCalls = new CopyOnWriteArrayList<>();
  private volatile Activity currentActivity;

  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
          }
          jsCalls.add(new Object[] {jsInterface.getSimpleName(), method.getName(), args == null ? new Object[0] : args});
          return null;
        }));
  }

  /** The calls made into JavaScript, in order: {module, method, arguments}. */
  public List<Object[]> getJSCalls() {
    return jsCalls;
  }
}
