package com.yandex.passport.scratch;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;
import android.app.Application;

import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.api.Passport;
import com.yandex.passport.di.DaggerPassportProcessComponent;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.rpc.AccountsFacade;
import com.yandex.passport.internal.AccountFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchProviderTest {
  @Test
  public void works() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Config config = (Config) Passport.createPassportPropertiesBuilder()
        .addCredentials(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, Passport.createPassportCredentials("id", "secret"))
        .build();
    DaggerWrapper.setComponent(DaggerPassportProcessComponent.builder().context(app)
        .reporter(YandexMetricaInternal.getReporter(app, "YOUR_METRICA_API_KEY")).config(config).build());
    AccountManagerWrapper accounts = new AccountManagerWrapper(AccountManager.get(app));
    accounts.saveAccountRow((AccountRow) AccountRecords.create(
        "first.user", "token-42", "1:42", "{\"uid\":42,\"display_name\":\"First User\",\"normalized_display_login\":\"first.user\",\"primary_alias_type\":1,\"avatar_url\":\"\"}", "1500:etag", null, null).getAccountKind());
    AccountsFacade facade = new AccountsFacade(app.getContentResolver(), app.getPackageName(),
        YandexMetricaInternal.getReporter(app, "YOUR_METRICA_API_KEY"), new ApiConfig());
    System.out.println("ACCOUNTS " + facade.getAccounts((AccountFilter) Passport.createPassportFilterBuilder().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build()));
  }
}
