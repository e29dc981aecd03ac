package com.yandex.passport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.accounts.AccountManager;
import android.app.Application;

import com.yandex.courier.AppHost;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's account calls as MainApplication joins them: the library's process builds its graph
 * with initializePassport as MainApplication starts there, the app's process calls through
 * createPassportApi, and every call crosses the content provider the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportProviderCallsTest {

  private static final String FIRST_INFO =
      "{\"uid\":42,\"display_name\":\"First User\",\"normalized_display_login\":\"first.user\",\"primary_alias_type\":1,\"avatar_url\":\"\"}";
  private static final String SECOND_INFO =
      "{\"uid\":43,\"display_name\":\"Second User\",\"normalized_display_login\":\"second.user\",\"primary_alias_type\":1,\"avatar_url\":\"\"}";

  private PassportApi api;

  @Before
  public void startBothEnds() {
    Application app = RuntimeEnvironment.getApplication();
    new AppHost().startPassportProcess();
    api = Passport.createPassportApi(app);

    AccountManagerWrapper accounts = new AccountManagerWrapper(AccountManager.get(app));
    accounts.saveAccountRow((AccountRow) AccountRecords.create(
        "first.user", "token-42", "1:42", FIRST_INFO, "1500:etag", null, null).getAccountKind());
    accounts.saveAccountRow((AccountRow) AccountRecords.create(
        "second.user", "token-43", "1:43", SECOND_INFO, "1500:etag", null, null).getAccountKind());
  }

  private static PassportUid uid(long value) {
    return PassportUid.Factory.from(value);
  }

  @Test
  public void getAccountsListsTheStoredAccounts() throws Exception {
    List<PassportAccount> accounts = api.getAccounts(Passport.createPassportFilterBuilder()
        .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build());

    assertEquals(2, accounts.size());
    assertEquals("First User", accounts.get(0).getPrimaryDisplayName());
  }

  @Test
  public void getAccountFindsAnAccountByUidAndByName() throws Exception {
    assertEquals("second.user", api.getAccount(uid(43)).getAndroidAccount().name);
    assertEquals(43, api.getAccount("second.user").getUid().getValue());
  }

  @Test
  public void theCurrentAccountIsTheOneSetLast() throws Exception {
    assertNull(api.getCurrentAccount());

    api.setCurrentAccount(uid(43));

    assertEquals(43, api.getCurrentAccount().getUid().getValue());
  }

  @Test
  public void removeAccountIsRefusedToAnAppTheLibraryDoesNotAllow() throws Exception {
    // passport_accounts_remove_allowed is false and this package is not among the allowed ones.
    try {
      api.removeAccount(uid(42));
      fail("this app may not remove accounts");
    } catch (PassportRuntimeUnknownException expected) {
      // refused on the provider's side
    }

    assertEquals(2, api.getAccounts(Passport.createPassportFilterBuilder()
        .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build()).size());
  }

  @Test
  public void anErrorRaisedInTheProviderArrivesAsItsPassportException() throws Exception {
    try {
      api.getAccount(uid(99));
      fail("an unknown uid must not be found");
    } catch (PassportAccountNotFoundException expected) {
      // raised by the provider's side, thrown again on the app's side
    }
  }
}
