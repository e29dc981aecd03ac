package com.yandex.courier;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.xmlpull.v1.XmlPullParser;

/**
 * AccountManager as the system's account service answers getAuthToken (Robolectric's only hands back tokens set on
 * it): it binds the authenticator service the manifest declares for the account's type (its
 * android.accounts.AccountAuthenticator meta-data names the type), asks it for the token and turns an error it
 * answers into AccountManager's exception.
 */
@Implements(AccountManager.class)
public class ShadowAuthenticatingAccountManager extends ShadowAccountManager {

  @Implementation
  @Override
  protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
      Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
    return answer(account, authTokenType, options, callback, handler);
  }

  @Implementation
  @Override
  protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
      boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
    return answer(account, authTokenType, options, callback, handler);
  }

  private AccountManagerFuture<Bundle> answer(Account account, String authTokenType, Bundle options,
      AccountManagerCallback<Bundle> callback, Handler handler) {
    Application application = RuntimeEnvironment.getApplication();
    Bundle request = options == null ? new Bundle() : new Bundle(options);
    request.putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, application.getPackageName());
    Result result;
    try {
      result = new Result(authenticator(application, account.type).getAuthToken(account, authTokenType, request));
    } catch (Exception e) {
      result = new Result(e);
    }
    Result future = result;
    if (callback != null) {
      new Handler(handler == null ? Looper.getMainLooper() : handler.getLooper()).post(() -> callback.run(future));
    }
    return future;
  }

  /** The authenticator of the account type, bound as the system binds it (the system holds ACCOUNT_MANAGER). */
  private static Authenticator authenticator(Application application, String accountType) throws Exception {
    Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(application.getPackageName());
    for (ResolveInfo resolved : application.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA)) {
      ServiceInfo info = resolved.serviceInfo;
      if (info.metaData == null || !accountType.equals(accountType(application,
          info.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME)))) {
        continue;
      }
      bind.setComponent(new ComponentName(info.packageName, info.name));
      Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), bind).create().get();
      shadowOf(application).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
      return new Authenticator(IAccountAuthenticator.Stub.asInterface(service.onBind(bind)));
    }
    throw new AuthenticatorException("no authenticator for " + accountType);
  }

  /** The accountType of an account-authenticator xml. */
  private static String accountType(Application application, int xmlId) throws Exception {
    try (XmlResourceParser xml = application.getResources().getXml(xmlId)) {
      for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
        if (event == XmlPullParser.START_TAG && "account-authenticator".equals(xml.getName())) {
          return xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType");
        }
      }
    }
    return null;
  }

  /** A bound authenticator and the answer it gives. */
  private static class Authenticator {
    private final IAccountAuthenticator binder;

    Authenticator(IAccountAuthenticator binder) {
      this.binder = binder;
    }

    Bundle getAuthToken(Account account, String authTokenType, Bundle options) throws Exception {
      CompletableFuture<Bundle> answer = new CompletableFuture<>();
      binder.getAuthToken(new IAccountAuthenticatorResponse.Stub() {
        @Override
        public void onResult(Bundle value) {
          answer.complete(value);
        }

        @Override
        public void onRequestContinued() {}

        @Override
        public void onError(int errorCode, String errorMessage) {
          Bundle error = new Bundle();
          error.putInt(AccountManager.KEY_ERROR_CODE, errorCode);
          error.putString(AccountManager.KEY_ERROR_MESSAGE, errorMessage);
          answer.complete(error);
        }
      }, account, authTokenType, options);
      return answer.get(10, TimeUnit.SECONDS);
    }
  }

  /** A finished request: its answer, or the exception AccountManager makes of the authenticator's error. */
  private static class Result implements AccountManagerFuture<Bundle> {
    private final Bundle bundle;
    private final Exception error;

    Result(Bundle bundle) {
      this.bundle = bundle;
      this.error = !bundle.containsKey(AccountManager.KEY_ERROR_CODE) ? null
          : bundle.getInt(AccountManager.KEY_ERROR_CODE) == AccountManager.ERROR_CODE_NETWORK_ERROR
              ? new IOException(bundle.getString(AccountManager.KEY_ERROR_MESSAGE))
              : new AuthenticatorException(bundle.getString(AccountManager.KEY_ERROR_MESSAGE));
    }

    Result(Exception error) {
      this.bundle = null;
      this.error = error;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      return false;
    }

    @Override
    public boolean isCancelled() {
      return false;
    }

    @Override
    public boolean isDone() {
      return true;
    }

    @Override
    public Bundle getResult() throws OperationCanceledException, IOException, AuthenticatorException {
      if (error instanceof IOException) {
        throw (IOException) error;
      }
      if (error instanceof AuthenticatorException) {
        throw (AuthenticatorException) error;
      }
      if (error != null) {
        throw new AuthenticatorException(error);
      }
      return bundle;
    }

    @Override
    public Bundle getResult(long timeout, TimeUnit unit)
        throws OperationCanceledException, IOException, AuthenticatorException {
      return getResult();
    }
  }
}
