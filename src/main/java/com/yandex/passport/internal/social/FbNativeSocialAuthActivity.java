/*
 * Runs a Facebook SDK login and hands the outcome back to the caller through the activity result.
 * onCreate initialises the SDK, registers a LoginCallback bound to this activity, and starts a
 * read-permission login only on first creation. The SDK's own result comes back through
 * onActivityResult into the shared callbackManager, which dispatches it to the registered
 * callback. The static helpers take any Activity, set a success, error or cancel result with the
 * matching extras, and finish it.
 */
package com.yandex.passport.internal.social;

import auth.social.facebook.login.callback.LoginCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.yandex.passport.social.facebook.R;

import java.util.Arrays;
import java.util.List;

/**
 * Activity, которая проводит логин через FB SDK и возвращает результат через интент.
 */
public class FbNativeSocialAuthActivity extends AppCompatActivity {
  public static final String TAG = "FbNativeSocialAuthActivity";

  public static final String EXTRA_SOCIAL_TOKEN = "social-token";
  public static final String EXTRA_APPLICATION_ID = "application-id";
  public static final String EXTRA_EXCEPTION = "exception";

  public static final String NET_ERROR_PREFIX = "net::";

  /**
   * Created once per activity instance, so the SDK result routed in onActivityResult reaches the
   * same manager the callback was registered with.
   */
  public final CallbackManager callbackManager = CallbackManager.Factory.create();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without this forwarding the registered LoginCallback would never receive the login outcome.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Auto event logging is turned off before the SDK is initialised.
    FacebookSdk.setAutoLogAppEventsEnabled(false);
    FacebookSdk.sdkInitialize(getApplication());
    LoginManager.getInstance().registerCallback(callbackManager, new LoginCallback(this));

    // log in only on first start, not after recreation
    if (savedInstanceState == null) {
      List<String> scopes = Arrays.asList(getResources().getStringArray(R.array.passport_facebook_scopes));
      // Logging out first drops any cached Facebook session, so the user always goes through a
      // fresh login.
      LoginManager.getInstance().logOut();
      LoginManager.getInstance().logInWithReadPermissions(this, scopes);
    }
  }

  public static void setResultWithToken(Activity activity, String socialToken, String applicationId) {
    Intent i = new Intent();
    i.putExtra(EXTRA_SOCIAL_TOKEN, socialToken);
    i.putExtra(EXTRA_APPLICATION_ID, applicationId);

    activity.setResult(Activity.RESULT_OK, i);
    activity.finish();
  }

  public static void setResultWithError(Activity activity, Exception exception) {
    Log.e(TAG, "Error native auth", exception);

    Intent i = new Intent();
    // The exception travels as a Serializable extra.
    i.putExtra(EXTRA_EXCEPTION, exception);

    // Errors and user cancellation both return RESULT_CANCELED, so callers tell them apart by
    // whether EXTRA_EXCEPTION is present.
    activity.setResult(Activity.RESULT_CANCELED, i);
    activity.finish();
  }

  /**
   * No intent is attached here, so the caller receives null data.
   */
  public static void setResultCancelled(Activity activity) {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
