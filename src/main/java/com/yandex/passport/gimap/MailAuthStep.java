/*
 * Bridges the mail settings login step to the login controller. performLogin turns the collected
 * mail settings into credentials and passes them, with the current environment, to authorize. It
 * returns the resulting master account, and every network, parsing or account exception propagates
 * to the caller.
 */
package com.yandex.passport.gimap;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.account.refresh.AccountException;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;

import java.io.IOException;

import org.json.JSONException;

public class MailAuthStep extends BaseLoginInteractor {
  public final LoginController authorizer;

  public MailAuthStep(MailSettingsHost mailSettingsHost,
                      EventReporter eventReporter,
                      LoginController authorizer) {
    super(mailSettingsHost, eventReporter);
    this.authorizer = authorizer;
  }

  @Override
  public MasterAccount performLogin(MailSettings settings) throws IOException, JSONException,
      RequestException, InvalidTokenException, AccountException {
    // The environment comes from the inherited viewModel, not from the mail settings.
    return authorizer.authorize(viewModel.getEnvironment(), settings.toCredentials());
  }
}
