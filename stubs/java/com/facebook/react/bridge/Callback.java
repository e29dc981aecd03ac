// Stand-in for React Native's bridge: a JS function a module calls back; the host hands its arguments to JS.
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
