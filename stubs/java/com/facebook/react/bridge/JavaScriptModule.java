// Stand-in for React Native's bridge: an interface whose calls go from the native side to JavaScript.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
