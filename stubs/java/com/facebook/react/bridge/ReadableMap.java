// Stand-in for React Native's bridge: a map JavaScript hands to a module.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
  boolean hasKey(String name);

  String getString(String name);

  int getInt(String name);

  double getDouble(String name);

  HashMap<String, Object> toHashMap();
}
