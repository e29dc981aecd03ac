// Stand-in for React Native's bridge: makes the maps that cross the bridge.
package com.facebook.react.bridge;

import java.util.Map;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
    WritableNativeMap nativeMap = new WritableNativeMap();
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      nativeMap.put(entry.getKey(), entry.getValue());
    }
    return nativeMap;
  }
}
