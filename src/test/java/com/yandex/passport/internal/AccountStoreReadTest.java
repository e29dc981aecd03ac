package com.yandex.passport.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.yandex.passport.account.refresh.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreReadTest {

  private static final String USER_INFO =
      "{\"uid\":42,\"display_name\":\"Modern User\",\"normalized_display_login\":\"modern.user\","
          + "\"primary_alias_type\":1,\"avatar_url\":\"https://avatar/42\"}";
  private static final String LEGACY_EXTRA = "{\"uid\":77,\"display_name\":\"Old User\",\"disk_pin_code\":\"1234\"}";

  private final AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
  private final AccountManagerWrapper wrapper = new AccountManagerWrapper(accountManager);
  private final AccountsRetriever retriever = new AccountsRetriever(wrapper);

  private AccountRecords modernAccount() {
    return AccountRecords.create("modern.user", "master-token-42", "3:42", USER_INFO, "1500:etag", null, null);
  }

  private AccountRow legacyRow(String name, String type, String affinity, String extra) {
    return new AccountRow(name, "legacy-token", null, null, null, null, type, affinity, extra);
  }

  @Test
  public void savedModernAndLegacyRowsAreListedWithTheirData() {
    wrapper.saveAccountRow((AccountRow) modernAccount().getAccountKind());
    wrapper.saveAccountRow(legacyRow("old.user", "login", null, LEGACY_EXTRA));

    List<MasterAccount> accounts = retriever.retrieveAccounts().getMasterAccounts();
    assertEquals(2, accounts.size());

    MasterAccount modern = retriever.retrieveAccounts().findByName("modern.user");
    assertTrue(modern instanceof AccountRecords);
    assertEquals(Uid.create(Environment.TESTING, 42), modern.getUid());
    assertEquals("master-token-42", modern.getMasterToken().getValue());
    assertEquals("Modern User", modern.getPrimaryDisplayName());
    assertEquals("1500:etag", ((AccountRecords) modern).getUserInfo().getCacheKey());

    MasterAccount legacy = retriever.retrieveAccounts().findByName("old.user");
    assertTrue(legacy instanceof LegacyAccount);
    assertEquals(Uid.create(Environment.PRODUCTION, 77), legacy.getUid());
    assertEquals("legacy-token", legacy.getMasterToken().getValue());
    assertEquals("Old User", legacy.getPrimaryDisplayName());
    assertEquals("1234", legacy.getStash().getValue("disk_pin_code"));
  }

  @Test
  public void accountsAreFoundByUidAndByNameAndAMissGivesNull() {
    wrapper.saveAccountRow((AccountRow) modernAccount().getAccountKind());
    AccountsSnapshot snapshot = retriever.retrieveAccounts();

    assertEquals("modern.user", snapshot.findByUid(Uid.create(Environment.TESTING, 42)).getName());
    assertEquals(Uid.create(Environment.TESTING, 42), snapshot.findByName("modern.user").getUid());
    assertNull(snapshot.findByUid(Uid.create(Environment.PRODUCTION, 42)));
    assertNull(snapshot.findByName("nobody"));
  }

  @Test
  public void removedAccountIsGoneFromTheSnapshot() {
    wrapper.saveAccountRow((AccountRow) modernAccount().getAccountKind());
    wrapper.saveAccountRow(legacyRow("old.user", "login", null, LEGACY_EXTRA));

    MasterAccount modern = retriever.retrieveAccounts().findByName("modern.user");
    assertTrue(wrapper.removeAccount(modern.getAccount()));

    AccountsSnapshot snapshot = retriever.retrieveAccounts();
    assertNull(snapshot.findByName("modern.user"));
    assertEquals(1, snapshot.getMasterAccounts().size());
    assertFalse(wrapper.removeAccount(modern.getAccount()));
  }

  @Test
  public void rowWithNeitherUidAndUserInfoNorLegacyDataIsSkippedButItsRowIsFoundByName() {
    accountManager.addAccountExplicitly(
        new Account("bare", AuthConstants.PackageHolder.packageName), "token", null);
    wrapper.saveAccountRow(new AccountRow("half", "token", "3:5", null, null, null, null, null, null));

    AccountsSnapshot snapshot = retriever.retrieveAccounts();
    assertTrue(snapshot.getMasterAccounts().isEmpty());
    assertNotNull(snapshot.findAccountRow(Uid.create(Environment.TESTING, 5), "bare"));
  }

  @Test
  public void savingUnderAStoredNameOverwritesTheRow() {
    assertTrue(wrapper.saveAccountRow((AccountRow) modernAccount().getAccountKind()));
    AccountRecords renewed = AccountRecords.create("modern.user", "new-token", "3:42", USER_INFO, "1600:tag2", null, null);

    assertFalse(wrapper.saveAccountRow((AccountRow) renewed.getAccountKind()));

    AccountsSnapshot snapshot = retriever.retrieveAccounts();
    assertEquals(1, snapshot.getMasterAccounts().size());
    AccountRecords stored = (AccountRecords) snapshot.findByName("modern.user");
    assertEquals("new-token", stored.getMasterToken().getValue());
    assertEquals(1600, stored.getUserInfo().getRetrievalTime());
  }

  @Test
  public void legacyTypeAndAffinityDecideEnvironmentAndKind() {
    wrapper.saveAccountRow(legacyRow("team.user", "team", null, "{\"uid\":1}"));
    wrapper.saveAccountRow(legacyRow("test.user", "login", "3", "{\"uid\":2}"));
    wrapper.saveAccountRow(legacyRow("+70001112233", "phone", null, "{\"uid\":3,\"display_name\":\"Phone\"}"));
    wrapper.saveAccountRow(legacyRow("no.uid", "login", null, "{\"display_name\":\"Nobody\"}"));

    AccountsSnapshot snapshot = retriever.retrieveAccounts();
    assertEquals(3, snapshot.getMasterAccounts().size());
    assertEquals(Environment.TEAM_PRODUCTION, snapshot.findByName("team.user").getUid().getEnvironment());
    assertEquals(Environment.TESTING, snapshot.findByName("test.user").getUid().getEnvironment());
    assertFalse(snapshot.findByName("test.user").isMailish());

    MasterAccount phone = snapshot.findByName("+70001112233");
    assertTrue(phone.isPhonish());
    assertEquals("+70001112233", phone.getPrimaryDisplayName());
  }

  @Test
  public void legacyRowKeepsItsTypeAffinityAndExtraDataThroughTheStore() {
    wrapper.saveAccountRow(legacyRow("test.user", "login", "3", LEGACY_EXTRA));

    AccountRow row = (AccountRow) retriever.retrieveAccounts().findByName("test.user").getAccountKind();
    assertEquals("login", row.getLegacyAccountType());
    assertEquals("3", row.getLegacyAffinity());
    assertEquals(Long.valueOf(77), StashRow.parse(row.getLegacyExtraDataBody()).getUid());
  }

  @Test
  public void theFilterPicksTheStoredAccountsByEnvironmentAndKind() {
    String[] kinds = {"portal:1", "lite:5", "social:6", "phonish:10", "mailish:12"};
    for (int i = 0; i < kinds.length; i++) {
      String[] kind = kinds[i].split(":");
      save(kind[0], "1:" + (100 + i), kind[1]);
    }
    save("team", "2:200", "1");
    List<MasterAccount> accounts = retriever.retrieveAccounts().getMasterAccounts();

    assertEquals("[lite, portal, social]", names(filter().build(), accounts));
    assertEquals("[mailish, phonish, portal, team]", names(filter().setSecondaryTeamEnvironment(Environment.TEAM_PRODUCTION)
        .includePhonish().includeMailish().excludeSocial().excludeLite().build(), accounts));
    assertEquals("[phonish]", names(filter().onlyPhonish().build(), accounts));
  }

  private void save(String name, String uid, String aliasType) {
    String info = "{\"uid\":" + uid.substring(2) + ",\"display_name\":\"" + name
        + "\",\"normalized_display_login\":\"" + name + "\",\"avatar_url\":\"\",\"primary_alias_type\":" + aliasType + "}";
    wrapper.saveAccountRow((AccountRow) AccountRecords.create(name, "token", uid, info, "1500:etag", null, null)
        .getAccountKind());
  }

  private static AccountFilter.AccountFilterBuilder filter() {
    return (AccountFilter.AccountFilterBuilder) new AccountFilter.AccountFilterBuilder()
        .setPrimaryEnvironment(Environment.PRODUCTION);
  }

  private static String names(AccountFilter filter, List<MasterAccount> accounts) {
    java.util.TreeSet<String> names = new java.util.TreeSet<>();
    for (MasterAccount account : filter.filter(accounts)) {
      names.add(account.getName());
    }
    return names.toString();
  }
}
