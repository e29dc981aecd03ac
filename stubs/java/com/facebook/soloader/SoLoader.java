// Stand-in for Facebook's SoLoader: the served 0.10.5 fails under Robolectric (no native library directory), and
// this host loads no native React Native libraries, so there is nothing to set up.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {
  }
}
