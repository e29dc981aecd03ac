package com.yandex.passport.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Uid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void currentAccountIsKeptAcrossInstancesUntilCleared() {
    Uid uid = Uid.create(Environment.TESTING, 42);
    new DatabaseHelper(context).setCurrentUid(uid);

    DatabaseHelper reopened = new DatabaseHelper(context);
    assertEquals(uid, reopened.getCurrentUid());

    reopened.clearCurrentUid();
    assertNull(new DatabaseHelper(context).getCurrentUid());
  }

  @Test
  public void currentUidReplacesAnOlderCurrentName() {
    DatabaseHelper helper = new DatabaseHelper(context);
    helper.preferences.edit().putString(DatabaseHelper.KEY_CURRENT_ACCOUNT_NAME, "old.login").commit();
    assertEquals("old.login", helper.getCurrentAccountName());

    helper.setCurrentUid(Uid.create(Environment.PRODUCTION, 7));
    assertNull(helper.getCurrentAccountName());
  }

  @Test
  public void autoLoginIsSwitchedPerAccount() {
    DatabaseHelper helper = new DatabaseHelper(context);
    Uid first = Uid.create(Environment.PRODUCTION, 1);
    Uid second = Uid.create(Environment.TESTING, 1);

    helper.setAutoLoginAllowed(first, false);
    assertFalse(helper.isActive(first));
    assertTrue(helper.isActive(second));

    helper.setAutoLoginAllowed(first, true);
    assertTrue(helper.isActive(first));
  }
}
