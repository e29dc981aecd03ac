package com.yandex.passport.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Uid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStorageTest {

  private final PreferenceStorage storage = new PreferenceStorage(RuntimeEnvironment.getApplication());
  private final Uid first = Uid.create(Environment.PRODUCTION, 1);
  private final Uid second = Uid.create(Environment.TESTING, 1);

  @Test
  public void clientTokenIsKeptPerUidAndClientIdReplacedAndDropped() {
    storage.putClientToken(first, DomikEnvironment.create("old", "client"));
    storage.putClientToken(first, DomikEnvironment.create("token-1", "client"));
    storage.putClientToken(second, DomikEnvironment.create("token-2", "client"));

    assertEquals(DomikEnvironment.create("token-1", "client"), storage.getClientToken(first, "client"));
    assertNull(storage.getClientToken(first, "other-client"));
    assertEquals(2, storage.countAccounts());

    storage.dropClientToken("token-1");
    assertNull(storage.getClientToken(first, "client"));
    assertEquals("token-2", storage.getClientToken(second, "client").getValue());
    assertEquals(1, storage.countAccounts());
  }
}
