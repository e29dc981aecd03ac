// Stand-in for React Native's activity host (the real one renders the JS bundle's root view, which needs a JS engine):
// it has the application's React Native host create the packages' modules and tells them the activity in front.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) getApplication()).getReactNativeHost();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getReactNativeHost().getReactInstanceManager();
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactNativeHost().getReactInstanceManager().onHostResume(this);
  }
}
