/*
 * Application entry point that hosts React Native and sets up the SDKs before any screen starts.
 * onCreate runs, in order, crash reporting, SoLoader, Metrica analytics, the Passport account
 * setup and the default notification channel. The account setup branches on the process: inside
 * the Passport process it initializes Passport with its own HTTP client, elsewhere it configures
 * the React Native account manager bridge. The ReactNativeHost supplies the native packages
 * visible to JavaScript, and the file provider authority is given to the share package.
 */
package com.yandex.courier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import cl.json.RNSharePackage;
import cl.json.ShareApplication;

import com.burnweb.rnsendintent.RNSendIntentPackage;
import com.crashlytics.android.Crashlytics;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.google.firebase.iid.FirebaseInstanceId;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.smixx.fabric.FabricPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.wheelpicker.WheelPickerPackage;
import com.wix.interactable.Interactable;
import com.yandex.auth.reactnative.YandexAccountManagerRN;
import com.yandex.auth.reactnative.YandexAccountManagerRNPackage;
import com.yandex.courier.Messaging.MessagingPackage;
import com.yandex.courier.Messenger.MessengerPackage;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportCredentials;
import com.yandex.passport.api.PassportTheme;

import im.shimo.react.prompt.RNPromptPackage;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class MainApplication extends MultiDexApplication implements ReactApplication, ShareApplication {

  private final String TAG = MainApplication.class.getSimpleName();

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {

    @Override
    public boolean getUseDeveloperSupport() {
      // Tied to the compile-time flag, which this build's BuildConfig sets to false, so React
      // Native developer support is off.
      return BuildConfig.DEBUG;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Each package here registers native modules or views for JavaScript, including the app's
      // own AppMetrica and GeoLocation packages; a module whose package is not in this list cannot
      // be reached from JS.
      return Arrays.<ReactPackage>asList(
              new MainReactPackage(),
          new YandexAccountManagerRNPackage(),
          new RNCWebViewPackage(),
          new RNCViewPagerPackage(),
          new AsyncStoragePackage(),
          new ReanimatedPackage(),
          new SafeAreaContextPackage(),
          new RNGestureHandlerPackage(),
          new RNSharePackage(),
          new WheelPickerPackage(),
          new Interactable(),
          new FabricPackage(),
          new AppMetricaPackage(),
          new RNSendIntentPackage(),
          new YaNaviStarterPackage(),
          new RNPromptPackage(),
          new GeoLocationPackage(),
          new MessagingPackage(),
          new MessengerPackage()
      );
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Crash reporting starts first, so the later setup steps already run with it active.
    Fabric.with(this, new Crashlytics());
    // Has to run before any React Native native library is loaded.
    SoLoader.init(this, /* native exopackage */ false);
    configureYandexMetrica();
    configureYandexAccountManager();
    createNotificationChannel();
  }

  private void configureYandexMetrica() {
    YandexMetricaInternalConfig.Builder configBuilder =
        YandexMetricaInternalConfig.newBuilder(getString(R.string.metrica_api_key))
            .withLocationTracking(true);
    // Debuggability here comes from the runtime manifest flag, not from BuildConfig.DEBUG.
    if (isApplicationDebuggable(this)) {
      configBuilder.withLogs();
    }
    YandexMetricaInternal.initialize(this, configBuilder.build());
    YandexMetrica.enableActivityAutoTracking(this);
  }


  private void configureYandexAccountManager() {
    // The credentials are built for both branches, but only the Passport-process branch uses them.
    final PassportCredentials passportCredentials = Passport.createPassportCredentials(
        getString(R.string.passport_client_id),
        getString(R.string.passport_client_secret)
    );

    // Application.onCreate runs in every process of the app, so this branch picks the setup the
    // current process needs.
    if (Passport.isInPassportProcess()) {
      // Logs each host name looked up, then resolves it with the system resolver unchanged.
      Dns customDns = hostName -> {
        Log.d(TAG, "Resolve hostname: " + hostName);
        return Dns.SYSTEM.lookup(hostName);
      };

      OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
          .dns(customDns);

      // В debug сборках включи себе логирование запросов
      if (isApplicationDebuggable(this)) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

          @Override
          public void log(String message) {
            Log.d(TAG, message);
          }
        });
        // BODY level logs full request and response headers and bodies; as a network interceptor
        // it also sees redirects and retries.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClientBuilder.addNetworkInterceptor(loggingInterceptor);
      }
      Passport.initializePassport(this,
          Passport.createPassportPropertiesBuilder()
              .addCredentials(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, passportCredentials)
              .setOkHttpClientBuilder(okHttpClientBuilder)
              .setPushTokenProvider(senderId -> FirebaseInstanceId.getInstance().getToken(senderId, "FCM"))
              .build());

    } else {
      YandexAccountManagerRN.configure(
          Passport.createPassportApi(this),
          Passport.createPassportFilterBuilder()
            .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION)
            .onlyPhonish()
            .build(),
          PassportTheme.LIGHT
      );
    }
  }



  private static boolean isApplicationDebuggable(Context context) {
    // Bit test on the manifest flags: nonzero when android:debuggable is set.
    return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
  }

  private void createNotificationChannel() {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String channelId = getString(R.string.default_notification_channel_id);
      String channelName = "Default notification channel";
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      // Repeating this on every start is harmless, since an existing channel id is updated, not
      // duplicated.
      notificationManager.createNotificationChannel(channel);
    }
  }

  @Override
  public String getFileProviderAuthority() {
    // Always yields "com.yandex.courier.provider"; it is a fixed string, not derived from
    // BuildConfig.APPLICATION_ID.
    return String.format("%s.provider", "com.yandex.courier");
  }
}
