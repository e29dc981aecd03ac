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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.courier.AppHost;
import com.yandex.passport.R;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportAccount;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.domik.lite.LiteAccountIntroFragment;
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingFragment;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.widget.ConfirmationCodeInput;
import com.yandex.passport.internal.widget.LoginValidationIndicator;

import java.util.concurrent.TimeUnit;

import localserver.AccountServer;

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
 * A new account registered from the library's login intent (any account kind), from the identifier's register-by-phone
 * button or an unknown number typed as the login: the code texted to the number, the name, a login and a password,
 * against the account stand-in. An unknown e-mail (the lite-registration experiment is on by default) registers a
 * lite account by the magic link mailed to it and the name it needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class RegistrationTest {
  private final AppHost host = new AppHost();
  private AccountServer server;
  private ActivityController<RouterActivity> router;
  private Intent domikStart;
  private DomikActivity domik;

  @Before
  public void openTheLoginHost() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    server.addAccount(71, "phne-71", "secret", "master-71", new JSONObject(
        "{\"uid\":71,\"display_name\":\"Courier\",\"primary_alias_type\":1,\"avatar_url\":\"\"}"));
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
  public void stopTheServer() throws Exception {
    AppHost.finishReports();
    server.close();
  }

  /** The code texted to the number and the name: the login step follows. */
  private EditText openTheLoginStep() throws Exception {
    ConfirmationCodeInput code = (ConfirmationCodeInput) screen(domik, R.id.input_code);
    code.onCreateInputConnection(new EditorInfo()).commitText(server.getSmsCode("+79005551234"), 1);
    ((EditText) screen(domik, R.id.edit_first_name)).setText("Ivan");
    ((EditText) screen(domik, R.id.edit_last_name)).setText("Petrov");
    domik.findViewById(R.id.button_next).performClick();
    return (EditText) screen(domik, R.id.indicator_login_validation).getRootView().findViewById(R.id.edit_login);
  }

  /**
   * The indicator's icon once it has come in (an icon that came in is never hidden again), after the pause in typing
   * that starts the check.
   */
  private void awaitIcon(boolean valid) throws Exception {
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    LoginValidationIndicator indicator = (LoginValidationIndicator) domik.findViewById(R.id.indicator_login_validation);
    View icon = valid ? indicator.validIcon : indicator.invalidIcon;
    await(() -> icon.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
  }

  /** The login host ends with the new account, which the router hands on as the login result. */
  private PassportAccount awaitTheLoginResult() throws Exception {
    await(() -> domik.isFinishing() ? Boolean.TRUE : null);
    ShadowActivity shadow = shadowOf(domik);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    shadowOf(router.get()).receiveResult(domikStart, Activity.RESULT_OK, shadow.getResultIntent());
    ShadowActivity routerShadow = shadowOf(router.get());
    assertEquals(Activity.RESULT_OK, routerShadow.getResultCode());
    return Passport.createPassportApi(host.application)
        .getAccount(Passport.createPassportLoginResult(routerShadow.getResultIntent()).getUid());
  }

  /** The e-mail typed in the identifier: the lite account's intro names it, and its next button asks for the link. */
  private void askForTheLink(String email) throws Exception {
    ((EditText) screen(domik, R.id.edit_login)).setText(email);
    domik.findViewById(R.id.button_next).performClick();
    await(() -> domik.getSupportFragmentManager().findFragmentByTag(LiteAccountIntroFragment.TAG));
    assertTrue(((TextView) screen(domik, R.id.text_legal).getRootView().findViewById(R.id.text_message))
        .getText().toString().contains(email));
    domik.findViewById(R.id.button_next).performClick();
  }

  @Test
  public void aNewAccountIsRegisteredAndComesBackAsTheLoginResult() throws Exception {
    // The identifier's register-by-phone button, after the social ones.
    ViewGroup buttons = (ViewGroup) screen(domik, R.id.scroll_social_buttons);
    buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    ((EditText) screen(domik, R.id.edit_phone_number)).setText("+7 900 555-12-34");
    domik.findViewById(R.id.button_next).performClick();
    openTheLoginStep().setText("new-courier");
    awaitIcon(true);
    domik.findViewById(R.id.button_next).performClick();
    ((EditText) screen(domik, R.id.edit_password)).setText("new-secret-42");
    domik.findViewById(R.id.button_next).performClick();

    PassportAccount account = awaitTheLoginResult();
    // The account made on the confirmed number, with the login and name given.
    assertEquals("79005551234", server.getPhone("new-courier"));
    assertEquals("Ivan Petrov", account.getPrimaryDisplayName());
  }

  @Test
  public void aTakenLoginIsFlaggedByTheValidationIndicator() throws Exception {
    // An unknown number typed as the login, with the lite registration off: the account-not-found screen offers to
    // register it.
    DaggerWrapper.getComponent().getExperimentsOverrides().put("turn_superlite_reg_from_identifier_on", "0");
    ((EditText) screen(domik, R.id.edit_login)).setText("+7 900 555-12-34");
    domik.findViewById(R.id.button_next).performClick();
    assertTrue(((TextView) screen(domik, R.id.text_message)).getText().toString().contains("+79005551234"));
    domik.findViewById(R.id.button_next).performClick();
    openTheLoginStep().setText("phne-71");

    awaitIcon(false);
    assertEquals(View.GONE, ((LoginValidationIndicator) domik.findViewById(R.id.indicator_login_validation))
        .validIcon.getVisibility());
  }

  @Test
  public void theMagicLinkOpenedRegistersTheLiteAccountAndItComesBack() throws Exception {
    askForTheLink("new.courier@example.com");
    View sent = await(() -> domik.getSupportFragmentManager().findFragmentByTag(LiteAccountPullingFragment.CLASS_NAME))
        .getView();
    assertTrue(((TextView) sent.findViewById(R.id.text_message)).getText().toString().contains("new.courier@example.com"));

    // The person opens the mailed link; the screen's polling finds it, and the account needs a name.
    assertTrue(server.openMagicLink("new.courier@example.com"));
    // A name left empty is named under the form.
    screen(domik, R.id.edit_first_name);
    domik.findViewById(R.id.button_next).performClick();
    assertEquals(host.application.getString(R.string.passport_error_first_name_empty),
        ((TextView) screen(domik, R.id.text_error)).getText().toString());
    ((EditText) screen(domik, R.id.edit_first_name)).setText("Ivan");
    domik.findViewById(R.id.button_next).performClick();
    assertEquals(host.application.getString(R.string.passport_error_last_name_empty),
        ((TextView) screen(domik, R.id.text_error)).getText().toString());
    ((EditText) screen(domik, R.id.edit_last_name)).setText("Petrov");
    domik.findViewById(R.id.button_next).performClick();

    PassportAccount account = awaitTheLoginResult();
    assertTrue(account.isLite());
    assertEquals("Ivan Petrov", account.getPrimaryDisplayName());
  }

  @Test
  public void theLiteScreenRefusesAnAddressThatGetsNoLinkAndSendsAValidOneTheSignUpLink() throws Exception {
    // The registration's phone step offers to sign up with an e-mail instead: the lite registration screen.
    ViewGroup buttons = (ViewGroup) screen(domik, R.id.scroll_social_buttons);
    buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    screen(domik, R.id.button_lite_next).performClick();
    EditText email = (EditText) screen(domik, R.id.edit_login);
    email.setText("courier@nowhere");
    domik.findViewById(R.id.button_next).performClick();

    TextView error = (TextView) screen(domik, R.id.text_error);
    assertEquals(host.application.getString(R.string.passport_error_email_invalid), error.getText().toString());
    assertFalse(server.openMagicLink("courier@nowhere"));

    email.setText("new.courier@example.com");
    domik.findViewById(R.id.button_next).performClick();
    await(() -> domik.getSupportFragmentManager().findFragmentByTag(LiteAccountPullingFragment.CLASS_NAME));
    // The link opened signs the account up: its name is asked.
    assertTrue(server.openMagicLink("new.courier@example.com"));
    screen(domik, R.id.edit_first_name);
  }
}
