package com.yandex.passport.internal.core.sync;

import static org.junit.Assert.assertEquals;

import android.content.SyncResult;

import com.yandex.passport.api.AccountStandInTest;
import com.yandex.courier.R;

import org.junit.Test;

/**
 * The system's sync of the library's accounts, against the account stand-in, in AccountStandInTest's sandbox (see
 * there).
 */
public class AccountSyncTest extends AccountStandInTest {
  @Test
  public void theSystemsSyncRefreshesAStaleAccount() throws Exception {
    // Stored long ago (its user info is from time 1500), then renamed on the server.
    server.setUserInfo("master-42", userInfo().put("display_name", "Renamed"));

    SyncResult result = host.sync(api.getAccount(UID).getAndroidAccount(),
        host.application.getString(R.string.passport_sync_adapter_content_authority));
    assertEquals(false, result.hasError());
    assertEquals("Renamed", api.getAccount(UID).getPrimaryDisplayName());
  }
}
