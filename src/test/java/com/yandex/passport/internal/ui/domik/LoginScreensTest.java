package com.yandex.passport.internal.ui.domik;

import static com.yandex.courier.AppHost.await;
import static com.yandex.courier.AppHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.courier.AppHost;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.widget.ConfirmationCodeInput;
import com.yandex.passport.internal.widget.ErrorView;
import com.yandex.passport.internal.widget.TemporaryErrorView;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.R;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import localserver.AccountServer;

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
import org.robolectric.shadows.ShadowWebView;

/**
 * The sign-in screens as the app opens them: the account module's show starts the router, which picks the sign-in
 * host, against the account stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class LoginScreensTest {
  private final AppHost host = new AppHost();
  private AccountServer server;
  private ShadowActivity app;
  private ShadowActivity.IntentForResult routerStart;
  private CompletableFuture<Object> login;
  private Intent domikStart;

  @Before
  public void openTheRouter() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    server.addAccount(71, "phne-71", "secret", "master-71", new JSONObject(
        "{\"uid\":71,\"display_name\":\"Courier\",\"primary_alias_type\":10,\"avatar_url\":\"\"}"));
    host.startPassportProcess();
    app = shadowOf(host.resumeActivity());
    login = host.react.callFunction("AccountManagerReactNative", "show", new JSONArray());
    routerStart = app.getNextStartedActivityForResult();
  }

  @After
  public void stopTheServer() throws Exception {
    AppHost.finishReports();
    server.close();
  }

  /** The router, started with the app's intent. */
  private ActivityController<?> openRouter() throws Exception {
    return Robolectric.buildActivity(
        Class.forName(routerStart.intent.getComponent().getClassName()).asSubclass(Activity.class),
        routerStart.intent).setup();
  }

  /** The sign-in host the router starts. */
  private ActivityController<DomikActivity> openSignIn(ActivityController<?> router) throws Exception {
    ShadowActivity.IntentForResult started = await(() -> shadowOf(router.get()).getNextStartedActivityForResult());
    assertEquals(DomikActivity.class.getName(), started.intent.getComponent().getClassName());
    domikStart = started.intent;
    ActivityController<DomikActivity> domik = Robolectric.buildActivity(DomikActivity.class, started.intent).setup();
    // The identifier waits for a saved account for a while, then shows its form.
    shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    return domik;
  }

  @Test
  public void aLoginAndItsPasswordSignInAndTheAppGetsTheAccount() throws Exception {
    ActivityController<?> router = openRouter();
    ActivityController<DomikActivity> domik = openSignIn(router);

    ((EditText) screen(domik.get(), R.id.edit_login)).setText("phne-71");
    domik.get().findViewById(R.id.button_next).performClick();
    ((EditText) screen(domik.get(), R.id.edit_password)).setText("secret");
    domik.get().findViewById(R.id.button_next).performClick();

    await(() -> domik.get().isFinishing() ? Boolean.TRUE : null);
    ShadowActivity domikShadow = shadowOf(domik.get());
    assertEquals(Activity.RESULT_OK, domikShadow.getResultCode());
    shadowOf(router.get()).receiveResult(domikStart, Activity.RESULT_OK, domikShadow.getResultIntent());
    ShadowActivity routerShadow = shadowOf(router.get());
    app.receiveResult(routerStart.intent, routerShadow.getResultCode(), routerShadow.getResultIntent());

    JSONArray answer = (JSONArray) await(() -> login.getNow(null));
    assertTrue(answer.isNull(0));
    JSONObject account = answer.getJSONObject(1);
    assertEquals("71", account.getString("uid"));
    assertEquals("Courier", account.getString("displayName"));
    assertTrue(account.getString("accessToken").startsWith("client-71-"));
  }

  /** The host finishes with the signed-in account 71 as its result. */
  private static void assertSignedInAs71(DomikActivity domik) throws Exception {
    await(() -> domik.isFinishing() ? Boolean.TRUE : null);
    assertEquals(Activity.RESULT_OK, shadowOf(domik).getResultCode());
    assertEquals(71, DomikResult.DomikResultFactory.fromBundle(shadowOf(domik).getResultIntent().getExtras())
        .getMasterAccount().getUid().getValue());
  }

  /** The error text the screen shows, once it shows one. */
  private static String error(Activity activity) throws Exception {
    return ((TextView) screen(activity, R.id.text_error)).getText().toString();
  }

  /**
   * The host with the SMS code screen of a phone-only account (73, phone +7 900 123-45-67), which signs in by a code
   * texted to it (the sign-in by SMS experiment on, as the experiments screen sets it).
   */
  private DomikActivity openSmsCodeScreen() throws Exception {
    server.addAccount(73, "phne-73", null, "master-73", new JSONObject(
        "{\"uid\":73,\"display_name\":\"+7 900 123-45-67\",\"primary_alias_type\":10,\"avatar_url\":\"\"}"));
    server.addPhone("phne-73", "+79001234567");
    DaggerWrapper.getComponent().getExperimentsOverrides().put("turn_auth_by_sms_code_on", "1");
    DomikActivity domik = openSignIn(openRouter()).get();
    ((EditText) screen(domik, R.id.edit_login)).setText("+7 900 123-45-67");
    domik.findViewById(R.id.button_next).performClick();
    screen(domik, R.id.input_code);
    return domik;
  }

  /** Types the code as the keyboard does. */
  private static void typeCode(DomikActivity domik, String code) {
    ((ConfirmationCodeInput) domik.findViewById(R.id.input_code)).onCreateInputConnection(new EditorInfo())
        .commitText(code, 1);
  }

  @Test
  public void aPhoneOnlyAccountSignsInWithTheCodeTextedToIt() throws Exception {
    DomikActivity domik = openSmsCodeScreen();
    typeCode(domik, server.getSmsCode("+79001234567"));

    await(() -> domik.isFinishing() ? Boolean.TRUE : null);
    assertEquals(73, DomikResult.DomikResultFactory.fromBundle(shadowOf(domik).getResultIntent().getExtras())
        .getMasterAccount().getUid().getValue());
  }

  @Test
  public void anUnknownNumberRegistersAPhonishAccountWithTheCodeTextedToIt() throws Exception {
    // An unknown login goes to the lite registration unless the experiments turn that off.
    DaggerWrapper.getComponent().getExperimentsOverrides().put("turn_superlite_reg_from_identifier_on", "0");
    DomikActivity domik = openSignIn(openRouter()).get();
    ((EditText) screen(domik, R.id.edit_login)).setText("+7 900 555-12-34");
    domik.findViewById(R.id.button_next).performClick();
    assertTrue(((TextView) screen(domik, R.id.text_message)).getText().toString().contains("+79005551234"));
    domik.findViewById(R.id.button_next).performClick();
    screen(domik, R.id.input_code);
    typeCode(domik, server.getSmsCode("+79005551234"));

    await(() -> domik.isFinishing() ? Boolean.TRUE : null);
    assertEquals("+79005551234", DomikResult.DomikResultFactory.fromBundle(shadowOf(domik).getResultIntent().getExtras())
        .getMasterAccount().getPrimaryDisplayName());
  }

  @Test
  public void aWrongSmsCodeShowsWhyAndSignsNobodyIn() throws Exception {
    DomikActivity domik = openSmsCodeScreen();
    String code = server.getSmsCode("+79001234567");
    typeCode(domik, code.equals("000000") ? "111111" : "000000");

    assertEquals(domik.getString(R.string.passport_error_code_invalid), error(domik));
    assertTrue(!domik.isFinishing());
    assertTrue(server.getRequests().stream().noneMatch(request -> request.endsWith("/mobile/auth/sms_code/")));
  }

  @Test
  public void anEmptyLoginIsRefusedAndAWrongPasswordShowsWhy() throws Exception {
    DomikActivity domik = openSignIn(openRouter()).get();

    domik.findViewById(R.id.button_next).performClick();
    assertEquals(domik.getString(R.string.passport_error_login_empty), error(domik));
    assertTrue(server.getRequests().stream().noneMatch(request -> request.endsWith("/mobile/start/")));

    ((EditText) screen(domik, R.id.edit_login)).setText("phne-71");
    domik.findViewById(R.id.button_next).performClick();
    ((EditText) screen(domik, R.id.edit_password)).setText("wrong");
    domik.findViewById(R.id.button_next).performClick();
    assertEquals(domik.getString(R.string.passport_error_password_not_matched), error(domik));
    assertTrue(!domik.isFinishing());
  }

  @Test
  public void theCaptchaAndTheOneTimeCodeTheServerAsksForAreAnswered() throws Exception {
    server.askForCaptcha("phne-71", "k7y2");
    server.askForOneTimeCode("phne-71", "123456");
    DomikActivity domik = openSignIn(openRouter()).get();
    ((EditText) screen(domik, R.id.edit_login)).setText("phne-71");
    domik.findViewById(R.id.button_next).performClick();
    ((EditText) screen(domik, R.id.edit_password)).setText("secret");
    domik.findViewById(R.id.button_next).performClick();

    // The captcha screen shows the server's picture once it has it.
    assertNotNull(((ImageView) screen(domik, R.id.image_captcha)).getDrawable());
    ((EditText) screen(domik, R.id.edit_captcha)).setText("k7y2");
    domik.findViewById(R.id.button_next).performClick();

    ((EditText) screen(domik, R.id.edit_totp)).setText("000000");
    domik.findViewById(R.id.button_next).performClick();
    assertEquals(domik.getString(R.string.passport_error_otp_invalid), error(domik));
    ((EditText) screen(domik, R.id.edit_totp)).setText("123456");
    domik.findViewById(R.id.button_next).performClick();

    assertSignedInAs71(domik);
  }

  @Test
  public void aPasswordRestoredOnTheWebSignsIn() throws Exception {
    DomikActivity domik = openSignIn(openRouter()).get();
    ((EditText) screen(domik, R.id.edit_login)).setText("phne-71");
    domik.findViewById(R.id.button_next).performClick();
    screen(domik, R.id.button_forgot_password).performClick();

    Intent restore = shadowOf(domik).getNextStartedActivityForResult().intent;
    // A turn of the screen makes the page anew, and it loads again.
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, restore).setup().recreate().get();
    ShadowWebView web = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    Uri opened = Uri.parse(web.getLastLoadedUrl());
    assertEquals("/restoration", opened.getPath());
    assertEquals("phne-71", opened.getQueryParameter("login"));

    // The restore page, done, opens a web session and goes back to the app.
    server.openWebSession("phne-71", "session-71");
    String back = opened.getQueryParameter("retpath");
    CookieManager.getInstance().setCookie(back, "Session_id=session-71");
    web.getWebViewClient().shouldOverrideUrlLoading(null, back);
    assertTrue(page.isFinishing());
    shadowOf(domik).receiveResult(restore, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

    assertSignedInAs71(domik);
  }

  @Test
  public void withoutAConnectionTheHostSaysSo() throws Exception {
    DomikActivity domik = openSignIn(openRouter()).get();
    ConnectivityManager connectivity = domik.getSystemService(ConnectivityManager.class);
    NetworkInfo connected = connectivity.getActiveNetworkInfo();
    ErrorView banner = domik.findViewById(R.id.passport_error_network);
    assertTrue(banner.getTranslationY() < 0);

    // The device loses its network: the banner comes down, and goes up once the network is back.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onLost(null));
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    assertEquals(domik.getString(R.string.passport_error_network), banner.getText().toString());
    assertEquals(0, banner.getTranslationY(), 0);
    shadowOf(connectivity).setActiveNetworkInfo(connected);
    shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(null));
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    assertTrue(banner.getTranslationY() < 0);

    // A request that gets no answer: the error shows for a while.
    server.close();
    ((EditText) screen(domik, R.id.edit_login)).setText("phne-71");
    domik.findViewById(R.id.button_next).performClick();
    TemporaryErrorView error = domik.findViewById(R.id.passport_error_temporary);
    assertEquals(domik.getString(R.string.passport_error_network),
        await(() -> error.getText().length() > 0 ? error.getText().toString() : null));
    shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
    assertTrue(error.getTranslationY() < 0);
  }
}
