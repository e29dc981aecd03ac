package com.yandex.passport.internal.ui.domik.selector;

import static com.yandex.courier.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.courier.AppHost;
import com.yandex.passport.R;
import com.yandex.passport.accountselector.AccountSelectorDialogFragment;
import com.yandex.passport.api.Passport;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;
import com.yandex.passport.internal.ui.AutoLoginActivity;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * The account selector and the auto-login dialog as the app opens them, against the account stand-in: with stored
 * accounts the account module's show starts the router, which opens the selector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class AccountSelectorTest {
  private final AppHost host = new AppHost();
  private AccountServer server;
  private ShadowActivity app;

  @Before
  public void storeTwoAccounts() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    storeAccount(71, "phne-71", "Courier");
    storeAccount(72, "phne-72", "Second");
    host.startPassportProcess();
    app = shadowOf(host.resumeActivity());
  }

  @After
  public void stopTheServer() throws Exception {
    AppHost.finishReports();
    server.close();
  }

  /** A phonish account (the app's filter lets only those in) the stand-in knows, stored as a sign-in stores it. */
  private void storeAccount(long uid, String login, String name) throws Exception {
    JSONObject info = new JSONObject().put("uid", uid).put("display_name", name).put("primary_alias_type", 10)
        .put("avatar_url", "");
    server.addAccount(uid, login, "secret", "master-" + uid, info);
    new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow((AccountRow) AccountRecords.create(
        login, "master-" + uid, "1:" + uid, info.toString(), "1500:etag", null, null).getAccountKind());
  }

  private CompletableFuture<Object> login;
  private ActivityController<?> router;
  private ShadowActivity.IntentForResult routerStart;
  private ShadowActivity.IntentForResult selectorStart;

  /** The app's show: the router it starts, and the selector the router starts. */
  private AccountSelectorActivity openSelector() throws Exception {
    login = host.react.callFunction("AccountManagerReactNative", "show", new JSONArray());
    routerStart = app.getNextStartedActivityForResult();
    router = Robolectric.buildActivity(
        Class.forName(routerStart.intent.getComponent().getClassName()).asSubclass(Activity.class),
        routerStart.intent).setup();
    selectorStart = await(() -> shadowOf(router.get()).getNextStartedActivityForResult());
    assertEquals(AccountSelectorActivity.class.getName(), selectorStart.intent.getComponent().getClassName());
    return Robolectric.buildActivity(AccountSelectorActivity.class, selectorStart.intent).setup().get();
  }

  /** The selector's list once it shows count rows. */
  private static RecyclerView rows(AccountSelectorActivity selector, int count) throws Exception {
    return await(() -> {
      AccountSelectorDialogFragment dialog = (AccountSelectorDialogFragment) selector.getSupportFragmentManager()
          .findFragmentByTag(AccountSelectorDialogFragment.TAG);
      RecyclerView list = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.recycler);
      if (list == null || list.getAdapter().getItemCount() != count) {
        return null;
      }
      list.measure(0, 0);
      list.layout(0, 0, 1000, 1000);
      return list.getChildCount() == count ? list : null;
    });
  }

  private static String name(RecyclerView list, int row) {
    return ((TextView) list.getChildAt(row).findViewById(R.id.text_primary_display_name)).getText().toString();
  }

  @Test
  public void theSelectorListsBothStoredAccounts() throws Exception {
    RecyclerView list = rows(openSelector(), 2);
    assertEquals("Courier", name(list, 0));
    assertEquals("Second", name(list, 1));
  }

  @Test
  public void aTapSignsInWithTheStoredTokenAndTheAppGetsTheAccount() throws Exception {
    AccountSelectorActivity selector = openSelector();
    rows(selector, 2).getChildAt(1).performClick();

    await(() -> selector.isFinishing() ? Boolean.TRUE : null);
    assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
    shadowOf(router.get()).receiveResult(selectorStart.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
    ShadowActivity routerShadow = shadowOf(router.get());
    app.receiveResult(routerStart.intent, routerShadow.getResultCode(), routerShadow.getResultIntent());

    JSONArray answer = (JSONArray) await(() -> login.getNow(null));
    assertTrue(answer.toString(), answer.isNull(0));
    assertEquals("72", answer.getJSONObject(1).getString("uid"));
    assertTrue(answer.getJSONObject(1).getString("accessToken").startsWith("client-72-"));
  }

  @Test
  public void aLongPressRemovesTheAccountAndContinueSignsInWithTheOneLeft() throws Exception {
    AccountSelectorActivity selector = openSelector();
    rows(selector, 2).getChildAt(0).performLongClick();

    AlertDialog confirm = (AlertDialog) await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
        ? ShadowDialog.getLatestDialog() : null);
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    assertEquals("Second", name(rows(selector, 1), 0));
    assertEquals(1, Passport.createPassportApi(host.application).getAccounts(
        Passport.createPassportFilterBuilder().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).onlyPhonish()
        .build())
        .size());

    // With one account left the sheet's Continue signs in with it.
    AccountSelectorDialogFragment sheet = (AccountSelectorDialogFragment) selector.getSupportFragmentManager()
        .findFragmentByTag(AccountSelectorDialogFragment.TAG);
    sheet.getView().findViewById(R.id.button_next).performClick();
    await(() -> selector.isFinishing() ? Boolean.TRUE : null);
    assertEquals(72, DomikResult.DomikResultFactory.fromBundle(shadowOf(selector).getResultIntent().getExtras())
        .getMasterAccount().getUid().getValue());
  }

  private CompletableFuture<Object> autoLoginAnswer;
  private ShadowActivity.IntentForResult autoLoginStart;

  /** The auto-login dialog the app's showAutoLoginDialog starts for account 72. */
  private AutoLoginActivity openAutoLoginDialog() throws Exception {
    autoLoginAnswer = host.react.callFunction("AccountManagerReactNative", "showAutoLoginDialog",
        new JSONArray().put("72"));
    autoLoginStart = app.getNextStartedActivityForResult();
    AutoLoginActivity dialog = Robolectric.buildActivity(AutoLoginActivity.class, autoLoginStart.intent).setup().get();
    assertEquals(dialog.getString(R.string.passport_autologin_text, "Second"),
        ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
    return dialog;
  }

  /** What the app's callback gets once the dialog, which slides out first, has finished. */
  private String autoLoginAnswer(AutoLoginActivity dialog) throws Exception {
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    assertTrue(dialog.isFinishing());
    app.receiveResult(autoLoginStart.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    return autoLoginAnswer.get(0, TimeUnit.SECONDS).toString();
  }

  @Test
  public void theAutoLoginDialogShowsTheAccountAndItsButtonConfirms() throws Exception {
    AutoLoginActivity dialog = openAutoLoginDialog();
    dialog.findViewById(R.id.button_action).performClick();
    assertEquals("[null,{\"userConfirmed\":\"true\"}]", autoLoginAnswer(dialog));
  }

  @Test
  public void leftAloneForFiveSecondsTheDialogClosesUnconfirmed() throws Exception {
    AutoLoginActivity dialog = openAutoLoginDialog();
    shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
    assertTrue(!dialog.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    assertEquals("[null,{\"userConfirmed\":\"false\"}]", autoLoginAnswer(dialog));
  }

  @Test
  public void anInvalidUidIsRefusedByTheAccountModule() throws Exception {
    assertEquals(new JSONArray().put("invalid uid").put(JSONObject.NULL),
        host.call("AccountManagerReactNative", "showAutoLoginDialog", "not-a-uid"));
    assertNull(app.getNextStartedActivityForResult());
  }
}
