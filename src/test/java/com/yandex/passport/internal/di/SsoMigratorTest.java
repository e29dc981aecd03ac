package com.yandex.passport.internal.di;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.accounts.AccountManager;

import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountsRetriever;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SsoMigratorTest {

  private final Application context = RuntimeEnvironment.getApplication();
  private final DatabaseHelper preferences = new DatabaseHelper(context);
  private int bootstraps;
  private boolean ssoDisabled;
  private final AccountStorage storage = new AccountStorage(
      new AccountsRetriever(new AccountManagerWrapper(AccountManager.get(context))),
      new SsoMigrator(context, preferences, () -> bootstraps++, () -> ssoDisabled));

  @Test
  public void bootstrapRunsOncePerAppVersionBeforeTheAccountsAreRead() {
    storage.retrieveAccounts();
    storage.retrieveAccounts();
    assertEquals(1, bootstraps);
    assertEquals(269, preferences.getMigratedVersion());

    ssoDisabled = true;
    storage.retrieveAccounts();
    assertEquals(0, preferences.getMigratedVersion());

    ssoDisabled = false;
    storage.retrieveAccounts();
    assertEquals(2, bootstraps);
  }

  @Test
  public void updateFromAVersionWithSsoRecordsTheVersionWithoutBootstrap() {
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 70100;
    preferences.setMigratedVersion(70000);

    storage.retrieveAccounts();

    assertEquals(0, bootstraps);
    assertEquals(70100, preferences.getMigratedVersion());
  }
}
