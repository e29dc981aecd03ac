package com.yandex.courier;

import android.content.Intent;

import com.facebook.react.ReactActivity;
import com.yandex.auth.reactnative.YandexAccountManagerRN;

/** The app's only screen: the React Native host; the account module needs it in front and gets its results. */
public class MainActivity extends ReactActivity {

  @Override
  protected void onResume() {
    super.onResume();
    YandexAccountManagerRN.onActivityResumed(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    YandexAccountManagerRN.getInstance().onActivityResult(requestCode, resultCode, data);
  }
}
