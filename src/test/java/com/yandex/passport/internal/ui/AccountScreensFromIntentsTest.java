package com.yandex.passport.internal.ui;

import static com.yandex.courier.AppHost.await;
import static com.yandex.courier.AppHost.followThePage;
import static com.yandex.courier.AppHost.screen;
import static com.yandex.courier.AppHost.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.yandex.passport.R;
import com.yandex.passport.a.push.SyncService;
import com.yandex.passport.api.AccountStandInTest;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportAccountNotAuthorizedProperties;
import com.yandex.passport.api.PassportAuthByQrProperties;
import com.yandex.passport.api.PassportLoginProperties;
import com.yandex.passport.api.PassportSocialConfiguration;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.delivery.AccountRequest;
import com.yandex.passport.delivery.TrackId;
import com.yandex.passport.internal.AccountResult;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.SocialBindParams;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity;
import com.yandex.passport.internal.ui.authsdk.AuthSdkActivity;
import com.yandex.passport.internal.ui.authwithtrack.SendAuthToTrackActivity;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.ui.suspicious.SuspiciousEnterActivity;
import com.yandex.passport.internal.ui.tv.AuthInWebViewActivity;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The library's screens the app opens from its intents, against the account stand-in (stored account 42). */
public class AccountScreensFromIntentsTest extends AccountStandInTest {

  private static void finished(Activity activity) throws Exception {
    await(() -> activity.isFinishing() ? Boolean.TRUE : null);
  }

  private static PassportLoginProperties loginProperties() {
    return Passport.createPassportLoginPropertiesBuilder()
        .setFilter(Passport.createPassportFilterBuilder().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION)
            .build())
        .setTheme(PassportTheme.LIGHT)
        .build();
  }

  @Test
  public void theNotAuthorizedScreenSignsTheAccountInAgain() throws Exception {
    server.revoke("master-42");
    assertThrows(PassportAccountNotAuthorizedException.class, () -> api.getToken(UID));
    Intent intent = api.createAccountNotAuthorizedIntent(host.application,
        PassportAccountNotAuthorizedProperties.Builder.Factory.create().setUid(UID).setLoginProperties(loginProperties())
            .build());
    AccountNotAuthorizedActivity activity = Robolectric.buildActivity(AccountNotAuthorizedActivity.class, intent)
        .setup().get();
    assertEquals("First User", ((TextView) screen(activity, R.id.text_email)).getText().toString());

    activity.findViewById(R.id.button_action).performClick();
    ShadowActivity.IntentForResult routerStart = shadowOf(activity).getNextStartedActivityForResult();
    RouterActivity router = Robolectric.buildActivity(RouterActivity.class, routerStart.intent).setup().get();
    ShadowActivity.IntentForResult domikStart = await(() -> shadowOf(router).getNextStartedActivityForResult());
    DomikActivity domik = Robolectric.buildActivity(DomikActivity.class, domikStart.intent).setup().get();
    // The identifier waits for a saved account for a while, then shows its form.
    shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    ((EditText) screen(domik, R.id.edit_login)).setText("first.user");
    domik.findViewById(R.id.button_next).performClick();
    ((EditText) screen(domik, R.id.edit_password)).setText("secret");
    domik.findViewById(R.id.button_next).performClick();
    finished(domik);
    shadowOf(router).receiveResult(domikStart.intent, shadowOf(domik).getResultCode(), shadowOf(domik).getResultIntent());
    shadowOf(activity).receiveResult(routerStart.intent, shadowOf(router).getResultCode(),
        shadowOf(router).getResultIntent());

    finished(activity);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(42, AccountResult.fromBundle(shadowOf(activity).getResultIntent().getExtras()).getUid().getValue());
    assertTrue(api.getToken(UID).getValue().startsWith("client-42-"));
  }

  /** The screen a security push for account 42 posts, opened from its notification. */
  private SuspiciousEnterActivity openSuspiciousScreen() throws Exception {
    Bundle push = new Bundle();
    push.putString("push_id", "push-1");
    push.putString("type", "security");
    push.putString("uid", "42");
    push.putString("timestamp", String.valueOf(System.currentTimeMillis()));
    push.putString("app_name", "Browser");
    push.putString("ip", "192.0.2.7");
    push.putString("location", "Helsinki");
    assertTrue(api.onPushMessageReceived(SyncService.SENDER_ID_PRIMARY, push));

    NotificationManager notifications = host.application.getSystemService(NotificationManager.class);
    Notification notification = await(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? null
        : shadowOf(notifications).getAllNotifications().get(0));
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    return Robolectric.buildActivity(SuspiciousEnterActivity.class, open).setup().get();
  }

  @Test
  public void aSuspiciousSignInPushOpensItsScreenFromTheNotification() throws Exception {
    SuspiciousEnterActivity activity = openSuspiciousScreen();
    NotificationManager notifications = host.application.getSystemService(NotificationManager.class);

    assertEquals("192.0.2.7", ((TextView) screen(activity, R.id.text_ip_value)).getText().toString());
    assertEquals("Helsinki", ((TextView) screen(activity, R.id.text_place_value)).getText().toString());
    TextView message = (TextView) screen(activity, R.id.text_message);
    await(() -> message.getText().toString().contains("First User") ? Boolean.TRUE : null);
    // The screen took the notification away; "it was me" closes it.
    assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    activity.findViewById(R.id.button_all_ok).performClick();
    finished(activity);
  }

  @Test
  public void aPasswordChangedFromTheSuspiciousScreenSignsTheAccountInAgain() throws Exception {
    SuspiciousEnterActivity activity = openSuspiciousScreen();
    screen(activity, R.id.button_change_password).performClick();

    Intent change = await(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, change).setup().get();
    ShadowWebView web = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    assertTrue(web.getLastLoadedUrl().contains("track_id="));

    // The page, done, comes back to the app with the account's new web session.
    server.openWebSession("first.user", "session-42");
    String back = DaggerWrapper.getComponent().getEnvironmentUrls().getFrontendClient(Environment.PRODUCTION)
        .getReturnUrl().toString();
    CookieManager.getInstance().setCookie(back, "Session_id=session-42");
    web.getWebViewClient().shouldOverrideUrlLoading(null, back);
    shadowOf(activity).receiveResult(change, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

    finished(activity);
    assertTrue(server.getRequests().contains("POST /1/token"));
  }

  @Test
  public void acceptingATrackAnotherAccountAuthorizedReturnsThatAccount() throws Exception {
    server.addAccount(43, "second.user", "secret", "master-43", new JSONObject(
        "{\"uid\":43,\"display_name\":\"Second User\",\"primary_alias_type\":1,\"avatar_url\":\"\"}"));
    String track = server.openTrack();
    server.authorizeTrack(track, "second.user");
    AuthByTrackActivity activity = accept(track);

    finished(activity);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(43, AccountResult.fromBundle(shadowOf(activity).getResultIntent().getExtras()).getUid().getValue());
    assertEquals(43, api.getAccount(PassportUid.Factory.from(43)).getUid().getValue());
  }

  /** Accepts the track on its screen; the screen that then shows an error dialog, or finishes. */
  private AuthByTrackActivity accept(String track) throws Exception {
    Intent intent = api.createAuthorizeByTrackIdIntent(host.application, loginProperties(),
        new TrackId(track, Environment.PRODUCTION, null));
    AuthByTrackActivity activity = Robolectric.buildActivity(AuthByTrackActivity.class, intent).setup().get();
    // The accept sheet is a dialog of its own.
    sheet(activity, R.id.button_accept).performClick();
    return activity;
  }

  /** The error dialog the track screen shows. */
  private static AlertDialog errorDialog() throws Exception {
    return await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog()
        : null);
  }

  @Test
  public void aTrackNoAccountAuthorizedOrOneAlreadyUsedSignsNobodyIn() throws Exception {
    String track = server.openTrack();
    AuthByTrackActivity unauthorized = accept(track);
    errorDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    finished(unauthorized);
    assertEquals(Activity.RESULT_CANCELED, shadowOf(unauthorized).getResultCode());

    server.authorizeTrack(track, "first.user");
    finished(accept(track));
    ShadowDialog.reset();
    AuthByTrackActivity again = accept(track);
    errorDialog();
    assertTrue(!again.isFinishing());
  }

  /** A turbo app's consent sheet for account 42 and two of the client's scopes, once it shows them. */
  private AuthSdkActivity consent(String clientId) throws Exception {
    Intent intent = api.createTurboAppAuthIntent(host.application, new AccountRequest(Uid.from(UID), clientId,
        Arrays.asList("login:email", "login:info"), "turbo-app", PassportTheme.LIGHT));
    return Robolectric.buildActivity(AuthSdkActivity.class, intent).setup().get();
  }

  /** The view of the activity's first fragment (its sheet or page), or null while it has none. */
  private static View fragmentView(FragmentActivity activity) {
    return activity.getSupportFragmentManager().getFragments().isEmpty() ? null
        : activity.getSupportFragmentManager().getFragments().get(0).getView();
  }

  /** The view with this id on the activity's sheet, once it shows. */
  private static View sheet(FragmentActivity activity, int id) throws Exception {
    return await(() -> {
      View view = fragmentView(activity);
      return view != null && view.findViewById(id).isShown() ? view.findViewById(id) : null;
    });
  }

  @Test
  public void theConsentSheetGrantsATurboAppATokenForTheScopesItShows() throws Exception {
    // The client may ask for one scope more than the app asks for: the sheet shows only the two asked for.
    server.addClient("turbo-client", "Courier Turbo", "login:email=Your e-mail address", "login:info=Your name",
        "login:birthday=Your birthday");
    AuthSdkActivity activity = consent("turbo-client");
    assertEquals("Your e-mail address\nYour name", ((TextView) sheet(activity, R.id.text_scopes)).getText().toString());
    assertTrue(((TextView) sheet(activity, R.id.text_title)).getText().toString().contains("Courier Turbo"));
    assertEquals("First User", ((TextView) sheet(activity, R.id.text_display_name)).getText().toString());

    sheet(activity, R.id.button_accept).performClick();
    finished(activity);
    Intent result = shadowOf(activity).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(result.getStringExtra(AuthSdkActivity.KEY_ACCESS_TOKEN).startsWith("client-42-"));
    assertEquals(42, result.getLongExtra(AuthSdkActivity.KEY_UID, 0));
    assertEquals(Arrays.asList("login:email", "login:info"), result.getStringArrayListExtra(AuthSdkActivity.KEY_GRANTED_SCOPES));
    // The turbo app also gets the account's signed user info.
    assertEquals(3, result.getStringExtra(AuthSdkActivity.KEY_JWT_TOKEN).split("\\.").length);
  }

  @Test
  public void aDeclinedConsentOrAnUnknownClientGivesNoToken() throws Exception {
    server.addClient("turbo-client", "Courier Turbo", "login:email=Your e-mail address", "login:info=Your name");
    AuthSdkActivity declined = consent("turbo-client");
    sheet(declined, R.id.button_decline).performClick();
    finished(declined);
    assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).getResultCode());
    assertTrue(!server.getRequests().contains("POST /2/authorize/commit"));

    AuthSdkActivity unknown = consent("unknown-client");
    assertEquals(host.application.getString(R.string.passport_error_unknown),
        ((TextView) sheet(unknown, R.id.text_error)).getText().toString());
    assertTrue(!sheet(unknown, R.id.text_error).getRootView().findViewById(R.id.button_accept).isShown());
    sheet(unknown, R.id.button_decline).performClick();
    finished(unknown);
    assertEquals(Collections.singletonList("client.not_found"),
        shadowOf(unknown).getResultIntent().getStringArrayListExtra(AuthSdkActivity.KEY_FLOW_ERRORS));
  }

  /** A social bind of Google's mail to account 42: the broker's page in the web view, and the screen's answer. */
  private SocialBindActivity bindGoogleMail() throws Exception {
    Intent intent = api.createSocialBindIntent(host.application,
        new SocialBindParams(Uid.from(UID), PassportSocialConfiguration.MAILISH_GOOGLE, PassportTheme.LIGHT));
    SocialBindActivity activity = Robolectric.buildActivity(SocialBindActivity.class, intent).setup().get();
    followThePage(activity);
    finished(activity);
    return activity;
  }

  @Test
  public void aSocialBindBindsTheMailServiceOnTheBrokersPageUnlessTheTokenIsRevoked() throws Exception {
    SocialBindActivity bound = bindGoogleMail();
    assertEquals(Activity.RESULT_OK, shadowOf(bound).getResultCode());
    assertEquals(42, AccountResult.fromBundle(shadowOf(bound).getResultIntent().getExtras()).getUid().getValue());
    assertEquals(Collections.singleton("gg"), server.getBoundProviders(42));

    // A page that refuses the account's token (status=error) ends the bind with no account.
    server.revoke("master-42");
    assertEquals(Activity.RESULT_CANCELED, shadowOf(bindGoogleMail()).getResultCode());
  }

  @Test
  public void theSendAuthScreenAuthorizesTheTrackOfTheQrCodeWithTheAccount() throws Exception {
    String track = server.openTrack();
    Intent intent = api.createSendAuthToTrackIntent(host.application, "https://passport.example/am/push/qrsecure?track_id=" + track, UID);
    SendAuthToTrackActivity activity = Robolectric.buildActivity(SendAuthToTrackActivity.class, intent).setup().get();
    sheet(activity, R.id.button_accept).performClick();
    finished(activity);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(Long.valueOf(42), server.getTrackAccount(track));
  }

  /** The TV's QR sign-in screen. */
  private AuthInWebViewActivity qrScreen() throws Exception {
    return Robolectric.buildActivity(AuthInWebViewActivity.class, api.createAuthorizationByQrIntent(
        host.application, PassportAuthByQrProperties.Builder.Factory.create().build())).setup().get();
  }

  /** The screen's page, once it shows. */
  private static ShadowWebView page(AuthInWebViewActivity tv) throws Exception {
    return shadowOf((WebView) await(() -> fragmentView(tv)));
  }

  @Test
  public void theQrCodeOnTheTvSignsInTheAccountThatAuthorizedItsTrack() throws Exception {
    // Skipping the code comes back with no session, and signs nobody in.
    AuthInWebViewActivity skipped = qrScreen();
    page(skipped).getWebViewClient().shouldOverrideUrlLoading(null, DaggerWrapper.getComponent().getEnvironmentUrls()
        .getFrontendClient(Environment.PRODUCTION).getReturnUrl().toString());
    finished(skipped);
    assertEquals(Activity.RESULT_CANCELED, shadowOf(skipped).getResultCode());

    server.addAccount(43, "second.user", "secret", "master-43", new JSONObject(
        "{\"uid\":43,\"display_name\":\"Second User\",\"primary_alias_type\":1,\"avatar_url\":\"\"}"));
    AuthInWebViewActivity tv = qrScreen();
    ShadowWebView web = page(tv);
    String code = visit(web.getLastLoadedUrl());
    server.authorizeTrack(Uri.parse(code).getQueryParameter("track_id"), "second.user");
    web.getWebViewClient().shouldOverrideUrlLoading(null, visit(code));
    finished(tv);
    assertEquals(Activity.RESULT_OK, shadowOf(tv).getResultCode());
    assertEquals(43, AccountResult.fromBundle(shadowOf(tv).getResultIntent().getExtras()).getUid().getValue());
    assertEquals(43, api.getAccount(PassportUid.Factory.from(43)).getUid().getValue());
  }
}
