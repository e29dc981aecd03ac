/*
 * Broadcast receiver with an empty onReceive: any intent it is registered for is delivered and
 * then ignored.
 */
package com.yandex.courier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginAccountsChangedReceiver extends BroadcastReceiver {

  private final static String TAG = LoginAccountsChangedReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
  }
}
