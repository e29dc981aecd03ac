package com.yandex.passport.internal.ui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.yandex.courier.AppHost;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportLoginProperties;
import com.yandex.passport.internal.ui.browser.SocialBrowserActivity;
import com.yandex.passport.internal.ui.domik.DomikActivity;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

import localserver.AccountServer;
import localserver.BankSignIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The social and bank sign-in as the app opens them (the account module's show, the router, the sign-in host),
 * against the account stand-in and the bank's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class SocialLoginTest {
  private final AppHost host = new AppHost();
  private AccountServer server;
  private Activity main;
  private ShadowActivity app;
  private ShadowActivity.IntentForResult routerStart;
  private CompletableFuture<Object> login;

  @Before
  public void openTheRouter() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    host.startPassportProcess();
    main = host.resumeActivity();
    app = shadowOf(main);
    login = host.react.callFunction("AccountManagerReactNative", "show", new JSONArray());
    routerStart = app.getNextStartedActivityForResult();
  }

  @After
  public void stopTheServer() {
    server.close();
  }

  /** Runs the main looper until the supplier gives a value, for 10 s at most. */
  private static <T> T await(Supplier<T> value) throws Exception {
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
    for (T result; ; Thread.sleep(5)) {
      shadowOf(Looper.getMainLooper()).idle();
      if ((result = value.get()) != null) {
        return result;
      }
      if (System.nanoTime() > deadline) {
        throw new TimeoutException();
      }
    }
  }

  /** The activity an activity started for a result, once it has. */
  private static ShadowActivity.IntentForResult started(Activity activity) throws Exception {
    return await(() -> shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void theBankSignInHandsTheAppItsTaskId() throws Exception {
    // The app's own filter with the flag that asks for the bank sign-in's task id instead of an account.
    PassportLoginProperties properties = Passport.createPassportLoginPropertiesBuilder()
        .setFilter(Passport.createPassportFilterBuilder()
            .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).onlyPhonish().build())
        .setSberbankTrackIdRequired(true)
        .build();
    Intent routerIntent = Passport.createPassportApi(host.application).createLoginIntent(main, properties);
    ActivityController<?> router = Robolectric.buildActivity(
        Class.forName(routerIntent.getComponent().getClassName()).asSubclass(Activity.class), routerIntent).setup();
    Intent domikStart = started(router.get()).intent;
    DomikActivity domik = Robolectric.buildActivity(DomikActivity.class, domikStart).setup().get();

    // The bank's page opens in a browser; the person signs in there and the bank sends the browser back to the app.
    Intent browserStart = started(domik).intent;
    ActivityController<SocialBrowserActivity> browser =
        Robolectric.buildActivity(SocialBrowserActivity.class, browserStart).setup();
    Uri page = shadowOf(browser.get()).getNextStartedActivity().getData();
    browser.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(BankSignIn.authorize(page.toString(), "person-5"))));
    assertTrue(browser.get().isFinishing());
    shadowOf(domik).receiveResult(browserStart, shadowOf(browser.get()).getResultCode(),
        shadowOf(browser.get()).getResultIntent());

    await(() -> domik.isFinishing() ? Boolean.TRUE : null);
    assertEquals(3, shadowOf(domik).getResultCode());
    shadowOf(router.get()).receiveResult(domikStart, 3, shadowOf(domik).getResultIntent());
    app.receiveResult(routerStart.intent, shadowOf(router.get()).getResultCode(),
        shadowOf(router.get()).getResultIntent());

    JSONArray answer = (JSONArray) await(() -> login.getNow(null));
    assertTrue(answer.isNull(0));
    String taskId = answer.getJSONObject(1).getString("taskId");
    assertEquals("sberbank:person-5", server.getSocialTask(taskId));
  }
}
