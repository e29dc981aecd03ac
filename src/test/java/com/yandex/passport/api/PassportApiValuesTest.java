package com.yandex.passport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.delivery.TaskId;
import com.yandex.passport.internal.AccountModel;
import com.yandex.passport.internal.AccountResult;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.Stash;
import com.yandex.passport.internal.Uid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PassportApiValuesTest {

  private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    try {
      value.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return creator.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }

  @Test
  public void buildsPropertiesAsTheAppDoes() {
    PassportFilter filter = Passport.createPassportFilterBuilder()
        .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION)
        .onlyPhonish()
        .build();
    PassportLoginProperties login = Passport.createPassportLoginPropertiesBuilder()
        .setFilter(filter)
        .setTheme(PassportTheme.LIGHT)
        .setSource("courier")
        .build();
    PassportAutoLoginProperties autoLogin = Passport.createPassportAutoLoginPropertiesBuilder()
        .setFilter(filter)
        .setTheme(PassportTheme.DARK)
        .setMode(PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT)
        .build();

    assertSame(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, filter.getPrimaryEnvironment());
    assertTrue(filter.getOnlyPhonish());
    assertFalse(filter.getIncludeMailish());
    // The login properties travel to the login screen in a Bundle and come back equal.
    Bundle bundle = ((LoginProperties) login).toBundle();
    LoginProperties received = LoginProperties.fromBundle(roundTrip(bundle, Bundle.CREATOR));
    assertEquals(login, received);
    assertSame(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, received.getFilter().getPrimaryEnvironment());
    assertEquals(PassportTheme.LIGHT, received.getTheme());
    // The copy that the router makes on the way to the login screen keeps every setting.
    assertEquals("courier", new LoginProperties.LoginPropertiesBuilder(received).build().getSource());
    AutoLoginParams params = roundTrip(AutoLoginParams.from(autoLogin), AutoLoginParams.CREATOR);
    assertEquals(PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT, params.getMode());
    assertEquals(PassportTheme.DARK, params.getTheme());
    assertTrue(params.getFilter().getOnlyPhonish());

    // A filter, and so the login properties, need an environment.
    assertThrows(IllegalStateException.class, () -> Passport.createPassportFilterBuilder().build());
    assertThrows(IllegalStateException.class,
        () -> Passport.createPassportLoginPropertiesBuilder().build());
  }

  @Test
  public void readsLoginResultAndTaskIdFromResultIntent() {
    Uid uid = Uid.create(Environment.TESTING, 42);
    Intent data = new Intent()
        .putExtras(AccountResult.create(uid, PassportLoginAction.PASSWORD).toBundle())
        .putExtras(new TaskId("task-7").toBundle());

    PassportLoginResult result = Passport.createPassportLoginResult(data);
    assertEquals(uid, result.getUid());
    assertSame(Passport.PASSPORT_ENVIRONMENT_TESTING, result.getUid().getEnvironment());
    assertEquals(PassportLoginAction.PASSWORD, result.getLoginAction());
    assertEquals("task-7", PassportTaskId.Factory.from(data).getValue());

    // A result Intent without the uid is refused.
    assertThrows(RuntimeException.class, () -> Passport.createPassportLoginResult(new Intent()));
  }

  @Test
  public void uidsAndAccountsSurviveParcel() {
    Uid uid = Uid.create(Environment.TEAM_PRODUCTION, 1_120_000_000_000_123L);
    assertEquals(uid, roundTrip(uid, Uid.CREATOR));
    assertSame(Environment.TEAM_PRODUCTION, roundTrip(uid, Uid.CREATOR).getEnvironment());

    AccountModel account = new AccountModel(uid, "Ivan", "ivan@example.com", "https://avatars/1",
        false, "ivan@example.com", true, false, true,
        Stash.ofPinCodes("1234", null), new Account("ivan", "com.yandex.passport"), 10,
        null, true, "Ivan", "Petrov", new Date(0));
    AccountModel received = roundTrip(account, AccountModel.CREATOR);
    assertEquals(account, received);
    assertEquals("1234", received.getStash().getValue(PassportStashCell.DISK_PIN_CODE));
    assertTrue(received.isPhonish());
    assertNull(received.getSocialProviderCode());
  }

  @Test
  public void uidValueGivesEnvironmentAndSerializedFormParses() {
    assertSame(Environment.TEAM_TESTING, ((Uid) PassportUid.Factory.from(1_100_000_000_000_000L)).getEnvironment());
    assertSame(Environment.TEAM_PRODUCTION, Uid.fromValue(1_129_999_999_999_999L).getEnvironment());
    assertSame(Environment.PRODUCTION, Uid.fromValue(1_115_000_000_000_000L).getEnvironment());
    assertSame(Environment.PRODUCTION, Uid.fromValue(42).getEnvironment());

    Uid uid = Uid.create(Environment.RC, 9);
    assertEquals("5:9", uid.serialize());
    assertEquals(uid, Uid.parse(uid.serialize()));
    assertNull(Uid.parse(":9"));
    assertNull(Uid.parse("5:"));
    assertNull(Uid.parse("5:x"));
    assertNull(Uid.parse("5:0"));
    assertThrows(IllegalArgumentException.class, () -> Uid.create(Environment.RC, 0));
    assertThrows(IllegalArgumentException.class, () -> Environment.from(9));
  }
}
