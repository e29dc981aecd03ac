// Stand-in for React Native's instance manager (the real one runs a JS engine): it creates each package's
// modules and routes a JS call (module, method, JSON arguments) to the @ReactMethod, handing back what the
// module resolves or calls back, and the events it emits, as JSON.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class ReactInstanceManager {
  private final ReactApplicationContext reactContext;
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();

  public ReactInstanceManager(Application application, List<ReactPackage> packages) {
    reactContext = new ReactApplicationContext(application);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
        modules.put(module.getName(), module);
      }
    }
  }

  public ReactApplicationContext getCurrentReactContext() {
    return reactContext;
  }

  /** The activity the modules see as the current one. */
  public void onHostResume(Activity activity) {
    reactContext.onHostResume(activity);
  }

  public Collection<String> getModuleNames() {
    return modules.keySet();
  }

  /**
   * Calls a module's @ReactMethod as JavaScript does. The future holds what the module resolves (as JSON), the
   * arguments it calls back with (a JSON array), or null once a method that takes neither has returned.
   */
  public CompletableFuture<Object> callFunction(String moduleName, String methodName, JSONArray arguments) {
    NativeModule module = modules.get(moduleName);
    if (module == null) {
      throw new IllegalArgumentException("No native module " + moduleName);
    }
    Method method = findMethod(module, methodName);
    CompletableFuture<Object> result = new CompletableFuture<>();
    Class<?>[] types = method.getParameterTypes();
    Object[] values = new Object[types.length];
    boolean settles = false;
    for (int i = 0; i < types.length; i++) {
      if (types[i] == Promise.class) {
        values[i] = (Promise) value -> result.complete(toJson(value));
        settles = true;
      } else if (types[i] == Callback.class) {
        values[i] = (Callback) args -> result.complete(toJson(args));
        settles = true;
      } else {
        values[i] = fromJson(arguments.opt(i), types[i]);
      }
    }
    try {
      method.invoke(module, values);
    } catch (InvocationTargetException e) {
      result.completeExceptionally(e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    if (!settles) {
      result.complete(null);
    }
    return result;
  }

  /** The events the modules emitted so far, in order, each as [name, data]. */
  public List<JSONArray> getEmittedEvents() {
    List<JSONArray> events = new ArrayList<>();
    for (Object[] call : reactContext.getJSCalls()) {
      Object[] args = (Object[]) call[2];
      if ("emit".equals(call[1])) {
        events.add(new JSONArray().put(args[0]).put(toJson(args[1])));
      }
    }
    return events;
  }

  private static Method findMethod(NativeModule module, String name) {
    for (Method method : module.getClass().getMethods()) {
      if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
        return method;
      }
    }
    throw new IllegalArgumentException("No @ReactMethod " + module.getName() + "." + name);
  }

  private static Object fromJson(Object value, Class<?> type) {
    if (value == null || value == JSONObject.NULL) {
      if (type.isPrimitive()) {
        throw new IllegalArgumentException("Missing argument of type " + type);
      }
      return null;
    }
    if (type == ReadableMap.class) {
      return Arguments.makeNativeMap(toMap((JSONObject) value));
    }
    if (type == int.class || type == Integer.class) {
      return ((Number) value).intValue();
    }
    if (type == double.class || type == Double.class) {
      return ((Number) value).doubleValue();
    }
    if (type == String.class) {
      return value.toString();
    }
    if (type == boolean.class || type == Boolean.class) {
      return value;
    }
    throw new IllegalArgumentException("Unsupported argument type " + type);
  }

  private static Map<String, Object> toMap(JSONObject object) {
    Map<String, Object> map = new HashMap<>();
    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
      String key = keys.next();
      Object value = object.opt(key);
      map.put(key, value instanceof JSONObject ? Arguments.makeNativeMap(toMap((JSONObject) value))
          : value == JSONObject.NULL ? null : value);
    }
    return map;
  }

  private static Object toJson(Object value) {
    try {
      if (value instanceof ReadableMap) {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, Object> entry : ((ReadableMap) value).toHashMap().entrySet()) {
          object.put(entry.getKey(), toJson(entry.getValue()));
        }
        return object;
      }
      if (value instanceof Object[]) {
        JSONArray array = new JSONArray();
        for (Object item : (Object[]) value) {
          array.put(toJson(item));
        }
        return array;
      }
      return value == null ? JSONObject.NULL : value;
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
