package com.yandex.passport.a.t.oauth;

import static com.yandex.courier.AppHost.await;
import static com.yandex.courier.AppHost.screen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.yandex.passport.R;
import com.yandex.passport.api.AccountStandInTest;
import com.yandex.passport.api.PassportBindPhoneProperties;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.domik.callbacks.IdentifierFragment;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.widget.ConfirmationCodeInput;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Binding a phone to the stored account 42, from the app-facing intent, against the account stand-in. */
public class BindPhoneTest extends AccountStandInTest {

  private ActivityController<RouterActivity> router;
  private ShadowActivity.IntentForResult started;

  /** The login host the app's bind-phone intent opens, at its phone number screen with +7 900 765-43-21 sent. */
  private DomikActivity sendNumber() throws Exception {
    Intent bind = api.createBindPhoneIntent(host.application, new PassportBindPhoneProperties() {
      @Override
      public PassportUid getUid() {
        return UID;
      }

      @Override
      public PassportTheme getTheme() {
        return PassportTheme.LIGHT;
      }
    });
    router = Robolectric.buildActivity(RouterActivity.class, bind).setup();
    started = await(() -> shadowOf(router.get()).getNextStartedActivityForResult());
    DomikActivity domik = Robolectric.buildActivity(DomikActivity.class, started.intent).setup().get();

    ((EditText) screen(domik, R.id.edit_phone_number)).setText("+7 900 765-43-21");
    domik.findViewById(R.id.button_next).performClick();
    return domik;
  }

  @Test
  public void aPhoneBoundToTheAccountComesBackWithItsNumber() throws Exception {
    DomikActivity domik = sendNumber();
    ConfirmationCodeInput code = (ConfirmationCodeInput) screen(domik, R.id.input_code);
    String sms = server.getSmsCode("+79007654321");
    InputConnection input = code.onCreateInputConnection(new EditorInfo());
    input.commitText(sms.substring(0, 2), 1);
    assertEquals(sms.substring(0, 2), code.getCode());
    input.commitText(sms.substring(2), 1);

    await(() -> domik.isFinishing() ? Boolean.TRUE : null);
    assertEquals("79007654321", server.getPhone("first.user"));
    shadowOf(router.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(domik).getResultIntent());
    assertEquals(Activity.RESULT_OK, shadowOf(router.get()).getResultCode());
    assertEquals("+79007654321", shadowOf(router.get()).getResultIntent().getStringExtra("phone-number"));
  }

  @Test
  public void aRefusedTokenDropsTheAccountAndSignsInAgain() throws Exception {
    server.revoke("master-42");
    DomikActivity domik = sendNumber();

    // The identifier shows its form after its wait for a saved account.
    await(() -> domik.getSupportFragmentManager().findFragmentByTag(IdentifierFragment.TAG));
    shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
    screen(domik, R.id.edit_login);
    assertEquals(0, AccountManager.get(host.application).getAccounts().length);
  }
}
