package com.yandex.passport.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.AnalyticsTrackerEvent.CoreEvent;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.api.Passport;
import com.yandex.passport.experiments.ExperimentsStorage;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.di.ClientInfo;

import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnouncingHelperTest {

  private static final String CHANGED = "com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED";
  private static final String PERMISSION = "com.yandex.permission.READ_CREDENTIALS";

  private final Application context = RuntimeEnvironment.getApplication();
  /** Each call the reporter gets: its method name, then its arguments. */
  private final List<List<Object>> calls = new ArrayList<>();
  private final IReporterInternal reporter = (IReporterInternal) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { IReporterInternal.class }, (proxy, method, args) -> {
        List<Object> call = new ArrayList<>(List.of(method.getName()));
        call.addAll(List.of(args));
        calls.add(call);
        return null;
      });

  private final ApiConfig2 apiConfig2 = new ApiConfig2(context, new ClientInfo(new Config.Builder()
      .addCredentials(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, Passport.createPassportCredentials("id", "secret"))
      .build()));

  private AnnouncingHelper helper() {
    ApiConfig clock = new ApiConfig();
    ExperimentsStorage experiments = new ExperimentsStorage(clock,
        ExperimentsStorage.getExperimentsPrefs(context), ExperimentsStorage.getTestIdsPrefs(context));
    experiments.putValue("flag", "on");
    AccountContext accountContext = new AccountContext(reporter, experiments, apiConfig2);
    return new AnnouncingHelper(context, clock, new EventReporter(accountContext));
  }

  private List<Intent> receive(String permission) {
    List<Intent> received = new ArrayList<>();
    context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        received.add(intent);
      }
    }, new IntentFilter(CHANGED), permission, (Handler) null, Context.RECEIVER_EXPORTED);
    return received;
  }

  @Test
  public void changeIsBroadcastOnlyToHoldersOfTheReadCredentialsPermission() {
    List<Intent> holder = receive(PERMISSION);
    List<Intent> other = receive("other.permission");
    SystemClock.setCurrentTimeMillis(5000);

    helper().announceAccountsChanged(CoreEvent.ACCOUNT_REMOVING);
    ShadowLooper.idleMainLooper();

    assertTrue(other.isEmpty());
    assertEquals(1, holder.size());
    assertTrue((holder.get(0).getFlags() & Intent.FLAG_INCLUDE_STOPPED_PACKAGES) != 0);
    Announcement received = helper().fromIntent(holder.get(0));
    assertEquals(new Announcement(CHANGED, "core.account_removing", context.getPackageName(), 5000, 0), received);
  }

  @Test
  public void announcementReachesTheReporterWithTheCommonParams() throws Exception {
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
        new Signature[] { new Signature(new byte[] { 1 }), new Signature(new byte[] { 2 }) };
    helper().announceAccountsChanged(CoreEvent.ACCOUNT_REMOVING);

    assertEquals(1, calls.size());
    assertEquals("reportEvent", calls.get(0).get(0));
    assertEquals("core.announcement_sent", calls.get(0).get(1));
    Map<?, ?> params = (Map<?, ?>) calls.get(0).get(2);
    assertEquals(CHANGED, params.get("action"));
    assertEquals("core.account_removing", params.get("reason"));
    assertEquals(context.getPackageName(), params.get("sender"));
    assertEquals("7.15.0", params.get("am_version"));
    assertEquals("on", params.get("experiments_flag"));
    MessageDigest sha = MessageDigest.getInstance("SHA-256");
    assertEquals(Base64.encodeToString(sha.digest(new byte[] { 1 }), Base64.NO_WRAP) + ","
        + Base64.encodeToString(sha.digest(new byte[] { 2 }), Base64.NO_WRAP), params.get("app_signature"));
    assertEquals("ru", apiConfig2.getUiLanguage());
  }

  @Test
  public void announcementReadFromAnIntentKnowsHowLongItTook() {
    Intent intent = Announcement.from(CHANGED, "core.stash_updating", "other.app", 1000).toIntent();

    assertEquals(new Announcement(CHANGED, "core.stash_updating", "other.app", 1000, 250),
        Announcement.from(intent, 1250));
  }
}
