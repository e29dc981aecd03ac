package com.yandex.passport.internal.ui.domik;

import static com.yandex.courier.AppHost.await;
import static com.yandex.courier.AppHost.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.courier.AppHost;
import com.yandex.passport.R;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportAccount;
import com.yandex.passport.internal.ui.domik.lite.LiteAccountIntroFragment;
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingFragment;
import com.yandex.passport.internal.ui.router.RouterActivity;

import java.util.concurrent.TimeUnit;

import localserver.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A lite account registered from the library's login intent by an e-mail the lookup does not know (the
 * lite-registration experiment is on by default): the magic link mailed to it, opened, and the name the account
 * needs, against the account stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class LiteRegistrationTest {
  private final AppHost host = new AppHost();
  private AccountServer server;
  private ActivityController<RouterActivity> router;
  private Intent domikStart;
  private DomikActivity domik;

  @Before
  public void openTheLoginHost() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    host.startPassportProcess();
    host.resumeActivity();
    Intent login = Passport.createPassportApi(host.application).createLoginIntent(host.application,
        Passport.createPassportLoginPropertiesBuilder()
            .setFilter(Passport.createPassportFilterBuilder()
                .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
            .build());
    router = Robolectric.buildActivity(RouterActivity.class, login).setup();
    domikStart = await(() -> shadowOf(router.get()).getNextStartedActivityForResult()).intent;
    domik = Robolectric.buildActivity(DomikActivity.class, domikStart).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
  }

  @After
  public void stopTheServer() {
    server.close();
  }

  /** The e-mail typed in the identifier: the lite account's intro names it, and its next button asks for the link. */
  private void askForTheLink(String email) throws Exception {
    ((EditText) screen(domik, R.id.edit_login)).setText(email);
    domik.findViewById(R.id.button_next).performClick();
    await(() -> domik.getSupportFragmentManager().findFragmentByTag(LiteAccountIntroFragment.TAG));
    assertTrue(((TextView) screen(domik, R.id.text_legal)).getRootView().<TextView>findViewById(R.id.text_message)
        .getText().toString().contains(email));
    domik.findViewById(R.id.button_next).performClick();
  }

  @Test
  public void theMagicLinkOpenedRegistersTheLiteAccountAndItComesBack() throws Exception {
    askForTheLink("new.courier@example.com");
    View sent = await(() -> domik.getSupportFragmentManager().findFragmentByTag(LiteAccountPullingFragment.CLASS_NAME)).getView();
    assertTrue(((TextView) sent.findViewById(R.id.text_message)).getText().toString().contains("new.courier@example.com"));

    // The person opens the mailed link; the screen's polling finds it, and the account needs a name.
    assertTrue(server.openMagicLink("new.courier@example.com"));
    ((EditText) screen(domik, R.id.edit_first_name)).setText("Ivan");
    ((EditText) screen(domik, R.id.edit_last_name)).setText("Petrov");
    domik.findViewById(R.id.button_next).performClick();

    await(() -> domik.isFinishing() ? Boolean.TRUE : null);
    ShadowActivity shadow = shadowOf(domik);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    shadowOf(router.get()).receiveResult(domikStart, Activity.RESULT_OK, shadow.getResultIntent());
    ShadowActivity routerShadow = shadowOf(router.get());
    assertEquals(Activity.RESULT_OK, routerShadow.getResultCode());
    PassportAccount account = Passport.createPassportApi(host.application)
        .getAccount(Passport.createPassportLoginResult(routerShadow.getResultIntent()).getUid());
    assertTrue(account.isLite());
    assertEquals("Ivan Petrov", account.getPrimaryDisplayName());
  }

  @Test
  public void anInvalidEmailGetsNoLink() throws Exception {
    askForTheLink("courier@nowhere");

    String refusal = host.application.getString(R.string.passport_error_email_invalid);
    await(() -> refusal.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
    assertFalse(server.openMagicLink("courier@nowhere"));
    assertTrue(domik.getSupportFragmentManager().findFragmentByTag(LiteAccountIntroFragment.TAG).isVisible());
  }
}
