// Stand-in for the Fabric crash reporter's SDK (a dead service, not served): starting it with kits reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
  public static Fabric with(Context context, Kit... kits) {
    return new Fabric();
  }
}
