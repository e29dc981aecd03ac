package com.yandex.passport.internal.ui.social.gimap;

import static com.yandex.courier.AppHost.await;
import static com.yandex.courier.AppHost.followThePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.courier.AppHost;
import com.yandex.passport.R;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportSocialConfiguration;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.router.RouterActivity;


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
 * The mail (IMAP/SMTP) sign-in as an app opens it through the library's login intent for another mail service: the
 * router starts the mail host, against the account stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class MailLoginTest {
  private final AppHost host = new AppHost();
  private AccountServer server;
  private ActivityController<RouterActivity> router;
  private Intent mailStart;
  private MailGIMAPActivity mail;

  @Before
  public void openTheMailHost() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    server.addMailbox(81, "courier@post.example", "mail-secret", "mail.post.example", 993, "out.post.example", 587);
    host.startPassportProcess();
    host.resumeActivity();
    Intent login = Passport.createPassportApi(host.application).createLoginIntent(host.application,
        Passport.createPassportLoginPropertiesBuilder()
            .setFilter(Passport.createPassportFilterBuilder()
                .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
            .setSocialConfiguration(PassportSocialConfiguration.MAILISH_OTHER)
            .build());
    router = Robolectric.buildActivity(RouterActivity.class, login).setup();
    mailStart = await(() -> shadowOf(router.get()).getNextStartedActivityForResult()).intent;
    assertEquals(MailGIMAPActivity.class.getName(), mailStart.getComponent().getClassName());
    mail = Robolectric.buildActivity(MailGIMAPActivity.class, mailStart).setup().get();
  }

  @After
  public void stopTheServer() throws Exception {
    AppHost.finishReports();
    server.close();
  }

  private View screen(int id) throws Exception {
    return await(() -> {
      View view = mail.findViewById(id);
      return view != null && view.isShown() ? view : null;
    });
  }

  private EditText field(int layoutId) throws Exception {
    return ((TextInputLayout) screen(layoutId)).getEditText();
  }

  /** The first step: the address and its password. */
  private void signInAs(String email, String password) throws Exception {
    ((EditText) screen(R.id.edit_login)).setText(email);
    ((EditText) screen(R.id.edit_password)).setText(password);
    mail.findViewById(R.id.button_next).performClick();
  }

  /** The mail host's result, handed back to the router. */
  private void finishMail() throws Exception {
    await(() -> mail.isFinishing() ? Boolean.TRUE : null);
    ShadowActivity shadow = shadowOf(mail);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    shadowOf(router.get()).receiveResult(mailStart, Activity.RESULT_OK, shadow.getResultIntent());
  }

  @Test
  public void aKnownServicesAddressGoesBackToTheLoginHostWithThatService() throws Exception {
    signInAs("someone@gmail.com", "anything");
    finishMail();

    Intent domik = await(() -> shadowOf(router.get()).getNextStartedActivityForResult()).intent;
    assertEquals(DomikActivity.class.getName(), domik.getComponent().getClassName());
    LoginProperties properties = LoginProperties.fromBundle(domik.getExtras());
    assertEquals("someone@gmail.com", properties.getLoginHint());
    assertEquals(PassportSocialConfiguration.MAILISH_GOOGLE, properties.getSocialConfiguration());
    assertTrue(server.getRequests().stream().noneMatch(request -> request.contains("external_auth")));

    // The login host opens the service's sign-in page at once, which signs in to the service's account.
    server.addSocialAccount("gg", 83, "master-83", new JSONObject(
        "{\"uid\":83,\"display_name\":\"someone@gmail.com\",\"primary_alias_type\":12,\"avatar_url\":\"\"}"));
    DomikActivity signIn = Robolectric.buildActivity(DomikActivity.class, domik).setup().get();
    followThePage(signIn);
    await(() -> signIn.isFinishing() ? Boolean.TRUE : null);
    assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    shadowOf(router.get()).receiveResult(domik, Activity.RESULT_OK, shadowOf(signIn).getResultIntent());
    assertEquals(83, Passport.createPassportLoginResult(shadowOf(router.get()).getResultIntent()).getUid().getValue());
  }

  @Test
  public void anotherServicesAddressGoesThroughImapAndSmtpToAnAccount() throws Exception {
    signInAs("courier@post.example", "mail-secret");

    // The server asks for the servers, with its guess from the domain; the mailbox's are others.
    EditText imapHost = field(R.id.gimap_edit_host);
    assertEquals("imap.post.example", imapHost.getText().toString());
    imapHost.setText("mail.post.example");
    mail.findViewById(R.id.button_next).performClick();

    field(R.id.gimap_edit_login).setText("courier@post.example");
    field(R.id.gimap_edit_host).setText("out.post.example");
    ((EditText) mail.findViewById(R.id.gimap_input_port)).setText("587");
    mail.findViewById(R.id.button_next).performClick();

    finishMail();
    ShadowActivity routerShadow = shadowOf(router.get());
    assertEquals(Activity.RESULT_OK, routerShadow.getResultCode());
    assertEquals(81, Passport.createPassportLoginResult(routerShadow.getResultIntent()).getUid().getValue());
  }

  @Test
  public void aWrongServerSettingShowsTheError() throws Exception {
    signInAs("courier@post.example", "mail-secret");
    screen(R.id.gimap_edit_host);
    // The domain's guess is not the mailbox's IMAP server.
    mail.findViewById(R.id.button_next).performClick();

    TextView error = (TextView) screen(R.id.text_error);
    assertEquals(mail.getString(R.string.passport_gimap_err_imap_connect_failed), error.getText().toString());
    assertFalse(mail.isFinishing());
  }
}
