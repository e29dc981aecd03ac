package com.yandex.passport.internal.ui.social;

import static com.yandex.courier.AppHost.await;
import static com.yandex.courier.AppHost.followThePage;
import static com.yandex.courier.AppHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.yandex.courier.AppHost;
import com.yandex.passport.R;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportLoginProperties;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.browser.SocialBrowserActivity;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.widget.ConfirmationCodeInput;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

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
  private ActivityController<?> router;
  private Intent domikStart;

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
  public void stopTheServer() throws Exception {
    AppHost.finishReports();
    server.close();
  }

  /** The activity an activity started for a result, once it has. */
  private static ShadowActivity.IntentForResult started(Activity activity) throws Exception {
    return await(() -> shadowOf(activity).getNextStartedActivityForResult());
  }

  /** The router started with this intent, and the sign-in host it starts. */
  private DomikActivity openSignIn(Intent routerIntent) throws Exception {
    router = Robolectric.buildActivity(
        Class.forName(routerIntent.getComponent().getClassName()).asSubclass(Activity.class), routerIntent).setup();
    domikStart = started(router.get()).intent;
    DomikActivity domik = Robolectric.buildActivity(DomikActivity.class, domikStart).setup().get();
    // The identifier waits for a saved account for a while, then shows its form.
    shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    return domik;
  }

  /** The host's result goes back through the router to the app's account module, which answers the JS call. */
  private JSONArray answerToTheApp(DomikActivity domik, int resultCode) throws Exception {
    await(() -> domik.isFinishing() ? Boolean.TRUE : null);
    assertEquals(resultCode, shadowOf(domik).getResultCode());
    shadowOf(router.get()).receiveResult(domikStart, resultCode, shadowOf(domik).getResultIntent());
    app.receiveResult(routerStart.intent, shadowOf(router.get()).getResultCode(),
        shadowOf(router.get()).getResultIntent());
    JSONArray answer = (JSONArray) await(() -> login.getNow(null));
    assertTrue(answer.isNull(0));
    return answer;
  }

  /** The social network's button on the identifier screen. */
  private static View socialButton(Activity domik, int label) throws Exception {
    String text = domik.getString(label);
    return await(() -> {
      ViewGroup buttons = domik.findViewById(R.id.scroll_social_buttons);
      for (int i = 0; buttons != null && i < buttons.getChildCount(); i++) {
        if (text.contentEquals(((Button) buttons.getChildAt(i)).getText())) {
          return buttons.getChildAt(i);
        }
      }
      return null;
    });
  }

  /** The VK button, and the network's page in the web view signs the person in. */
  private void signInAtVk(DomikActivity domik) throws Exception {
    socialButton(domik, R.string.passport_am_social_vk).performClick();
    assertTrue(followThePage(domik).isFinishing());
  }

  @Test
  public void aSocialNetworksPageInTheWebViewSignsInAndTheAppGetsTheAccount() throws Exception {
    server.addSocialAccount("vk", 81, "master-81", new JSONObject(
        "{\"uid\":81,\"display_name\":\"Courier VK\",\"primary_alias_type\":6,\"avatar_url\":\"\"}"));
    DomikActivity domik = openSignIn(routerStart.intent);
    signInAtVk(domik);

    JSONObject account = answerToTheApp(domik, Activity.RESULT_OK).getJSONObject(1);
    assertEquals("81", account.getString("uid"));
    assertEquals("Courier VK", account.getString("displayName"));
  }

  @Test
  public void aSocialAccountTheExperimentRestrictsRegistersAndTheAppGetsIt() throws Exception {
    server.addSocialAccount("vk", 82, "master-82", new JSONObject(
        "{\"uid\":82,\"display_name\":\"Courier VK\",\"primary_alias_type\":6,\"avatar_url\":\"\"}"));
    DaggerWrapper.getComponent().getExperimentsOverrides().put("social_registration", "1");
    DaggerWrapper.getComponent().getExperimentsOverrides().put("registration_login_creation", "1");
    DomikActivity domik = openSignIn(routerStart.intent);
    signInAtVk(domik);

    // The registration's phone, the code texted to it, the name, a login and a password.
    ((EditText) screen(domik, R.id.edit_phone_number)).setText("+7 900 555-12-35");
    domik.findViewById(R.id.button_next).performClick();
    ((ConfirmationCodeInput) screen(domik, R.id.input_code)).onCreateInputConnection(new EditorInfo())
        .commitText(server.getSmsCode("+79005551235"), 1);
    ((EditText) screen(domik, R.id.edit_first_name)).setText("Ivan");
    ((EditText) screen(domik, R.id.edit_last_name)).setText("Petrov");
    domik.findViewById(R.id.button_next).performClick();
    ((EditText) screen(domik, R.id.edit_login)).setText("vk-courier");
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    domik.findViewById(R.id.button_next).performClick();
    ((EditText) screen(domik, R.id.edit_password)).setText("vk-secret-42");
    domik.findViewById(R.id.button_next).performClick();

    JSONObject account = answerToTheApp(domik, Activity.RESULT_OK).getJSONObject(1);
    assertEquals("82", account.getString("uid"));
    assertEquals("Ivan Petrov", account.getString("displayName"));
  }

  /** The sign-in host for the bank sign-in: the app's own filter with the flag that asks for its task id. */
  private DomikActivity openBankSignIn() throws Exception {
    PassportLoginProperties properties = Passport.createPassportLoginPropertiesBuilder()
        .setFilter(Passport.createPassportFilterBuilder()
            .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).onlyPhonish().build())
        .setSberbankTrackIdRequired(true)
        .build();
    return openSignIn(Passport.createPassportApi(host.application).createLoginIntent(main, properties));
  }

  @Test
  public void theBankSignInHandsTheAppItsTaskId() throws Exception {
    DomikActivity domik = openBankSignIn();

    // The bank's page opens in a browser; the person signs in there and the bank sends the browser back to the app.
    Intent browserStart = started(domik).intent;
    ActivityController<SocialBrowserActivity> browser =
        Robolectric.buildActivity(SocialBrowserActivity.class, browserStart).setup();
    Uri page = shadowOf(browser.get()).getNextStartedActivity().getData();
    browser.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(BankSignIn.authorize(page.toString(), "person-5"))));
    assertTrue(browser.get().isFinishing());
    shadowOf(domik).receiveResult(browserStart, shadowOf(browser.get()).getResultCode(),
        shadowOf(browser.get()).getResultIntent());

    String taskId = answerToTheApp(domik, DomikActivity.RESULT_TASK_ID).getJSONObject(1).getString("taskId");
    assertEquals("sberbank:person-5", server.getSocialTask(taskId));
  }

  @Test
  public void aProvidersPageLeftWithoutAnAnswerGoesBack() throws Exception {
    // The social network's page closed: the identifier again.
    DomikActivity domik = openSignIn(routerStart.intent);
    socialButton(domik, R.string.passport_am_social_vk).performClick();
    shadowOf(domik).receiveResult(started(domik).intent, Activity.RESULT_CANCELED, null);
    await(() -> domik.findViewById(R.id.edit_login));
    assertTrue(!domik.isFinishing());

    // Back from the bank's page in the browser with no answer: the bank sign-in was the only screen, so the host ends.
    DomikActivity bank = openBankSignIn();
    Intent browserStart = started(bank).intent;
    ActivityController<SocialBrowserActivity> browser =
        Robolectric.buildActivity(SocialBrowserActivity.class, browserStart).setup();
    browser.pause().resume();
    assertEquals(Activity.RESULT_CANCELED, shadowOf(browser.get()).getResultCode());
    shadowOf(bank).receiveResult(browserStart, Activity.RESULT_CANCELED, shadowOf(browser.get()).getResultIntent());
    await(() -> bank.isFinishing() ? Boolean.TRUE : null);
    assertEquals(Activity.RESULT_CANCELED, shadowOf(bank).getResultCode());
  }
}
