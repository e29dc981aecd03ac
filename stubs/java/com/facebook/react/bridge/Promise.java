// Stand-in for React Native's bridge: the promise a JS call awaits; the host hands it back to JS.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);
}
