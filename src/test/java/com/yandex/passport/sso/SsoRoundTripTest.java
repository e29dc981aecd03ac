package com.yandex.passport.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.AttributionSource;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.content.ContentValues;
import android.os.Bundle;

import com.yandex.courier.AppHost;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer;
import com.yandex.passport.internal.sso.common.SsoAccountsSyncHelper;
import com.yandex.passport.internal.ui.util.ProviderUtils;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Accounts shared between two apps signed with the same keys (SSO): the other app is a second package the package
 * manager lists, with its provider; its answer is made with the library's own serializer, as its SsoAccountsApi does.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoRoundTripTest {
  private static final String OTHER = "com.yandex.other";
  private static final String STRANGER = "com.example.stranger";
  /** What the other app's provider answers: its accounts, packed. */
  private static Bundle otherAccounts;

  private final AppHost host = new AppHost();
  private ShadowPackageManager packages;
  private AccountRow row42;
  private SsoAccount other43;

  @Before
  public void install() throws Exception {
    packages = shadowOf(host.application.getPackageManager());
    Signature key = signature(System.getProperty("javax.net.ssl.trustStore"), "courier");
    packages.getInternalMutablePackageInfo(host.application.getPackageName()).signatures = new Signature[] {key};
    // The other app: signed with the same key, it listens for the SSO broadcast and serves its accounts.
    installPackage(OTHER, key);
    ActivityInfo receiver = new ActivityInfo();
    receiver.packageName = OTHER;
    receiver.name = OTHER + ".SsoReceiver";
    packages.addOrUpdateReceiver(receiver);
    packages.addIntentFilterForReceiver(new ComponentName(OTHER, receiver.name),
        new IntentFilter(SsoAnnouncer.ACTION_SSO_ACCOUNTS_CHANGED));
    ProviderInfo provider = new ProviderInfo();
    provider.packageName = OTHER;
    provider.authority = ProviderUtils.buildAuthority(OTHER);
    Robolectric.buildContentProvider(OtherAppProvider.class).create(provider);
    // A stranger, signed with another key (the first of the JDK's trusted certificates).
    installPackage(STRANGER, signature(System.getProperty("java.home") + "/lib/security/cacerts", "changeit"));

    row42 = row(42);
    other43 = new SsoAccount(new AccountAction(Uid.fromValue(43), 1700000000, AccountAction.ActionType.ADD,
        1700000000123L), row(43));
    otherAccounts = SsoAccount.Companion.packAccounts(List.of(other43));
    new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow(row42);
    host.startPassportProcess();
  }

  @Test
  public void accountsRoundTripBetweenTwoAppsSignedWithTheSameKeys() throws Exception {
    PassportApi api = Passport.createPassportApi(host.application);
    // This app's first look at its accounts syncs with the other app (the SSO bootstrap).
    assertEquals("User 43", api.getAccount(PassportUid.Factory.from(43)).getPrimaryDisplayName());

    // The other app asks this one for its accounts and reads them as its sync helper does.
    List<SsoAccount> accounts = SsoAccount.Companion.unpackAccounts(callAs(OTHER));
    assertEquals(List.of(42L, 43L),
        accounts.stream().map(account -> account.getAccountAction().getUid().getValue()).sorted().collect(Collectors.toList()));
    SsoAccount back43 = accounts.stream().filter(account -> account.getAccountAction().getUid().getValue() == 43)
        .findFirst().get();
    assertEquals(other43.getAccountAction(), back43.getAccountAction());
    assertEquals(other43.getAccountRow().getUserInfoBody(), back43.getAccountRow().getUserInfoBody());
    assertEquals("master-43", back43.getAccountRow().getMasterTokenValue());
  }

  @Test
  public void anAppSignedWithOtherKeysGetsNoAccounts() throws Exception {
    Bundle answer = callAs(STRANGER);
    assertEquals(0, SsoAccount.Companion.unpackAccounts(answer).size());
    RuntimeException refusal = assertThrows(RuntimeException.class, () -> SsoAccountsApi.Companion.throwIfError(answer));
    assertEquals("Unknown application " + STRANGER, refusal.getMessage());
  }

  /** This app's provider's SSO answer to a call the system delivers from that package. */
  private Bundle callAs(String packageName) throws Exception {
    String authority = ProviderUtils.buildAuthority(host.application.getPackageName());
    ContentProvider provider = host.application.getContentResolver()
        .acquireContentProviderClient(authority).getLocalContentProvider();
    int uid = host.application.getPackageManager().getApplicationInfo(packageName, 0).uid;
    ShadowBinder.setCallingUid(uid);
    try {
      return provider.getIContentProvider().call(new AttributionSource.Builder(uid).setPackageName(packageName).build(),
          authority, SsoAccountsSyncHelper.METHOD_GET_ACCOUNTS, null, null);
    } finally {
      ShadowBinder.reset();
    }
  }

  private void installPackage(String packageName, Signature key) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.uid = 10000 + packageName.length();
    info.signatures = new Signature[] {key};
    packages.installPackage(info);
  }

  private static AccountRow row(int uid) throws Exception {
    String info = "{\"uid\":" + uid + ",\"display_name\":\"User " + uid + "\",\"primary_alias_type\":1,\"avatar_url\":\"\"}";
    return (AccountRow) AccountRecords.create("user" + uid, "master-" + uid, "1:" + uid, info, "1500:etag", null, null)
        .getAccountKind();
  }

  /** The first certificate of a key store, as a package signature. */
  private static Signature signature(String path, String password) throws Exception {
    KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
    try (FileInputStream in = new FileInputStream(path)) {
      store.load(in, password.toCharArray());
    }
    return new Signature(store.getCertificate(store.aliases().nextElement()).getEncoded());
  }

  /** The other app's provider: its SsoAccountsApi's answer to getAccounts. */
  public static class OtherAppProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
      return SsoAccountsSyncHelper.METHOD_GET_ACCOUNTS.equals(method) ? otherAccounts : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      return null;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }
}
