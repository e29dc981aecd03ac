/*
 * Configures the shared server-settings screen for the outgoing SMTP server. Unlike the IMAP step,
 * it also shows the email title and a separate login field. The form is filled from the SMTP part
 * of the settings plus the SMTP login. Input counts as valid only when the base checks pass and
 * the login is not blank. Next runs the presenter's login worker on the full collected settings.
 */
package com.yandex.passport.gimap;

import android.os.Bundle;
import android.view.View;

import com.yandex.passport.R;
import com.yandex.passport.internal.ui.util.StringUtil;

public class SmtpSettingsFragment extends MailSettingsFragment {
  public static final String TAG = "s";
  public static final int SMTP_PORT = 465;

  public static SmtpSettingsFragment newInstance() {
    SmtpSettingsFragment fragment = new SmtpSettingsFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public GimapServerSettings getServerSettings(MailSettings mailSettings) {
    return mailSettings.getSmtpSettings();
  }

  @Override
  public void setupViews(View v) {
    setLabel(v, R.id.gimap_server_prefs_step_text,
        R.string.passport_gimap_server_prefs_smtp_step_text);
    setLabel(v, R.id.gimap_server_prefs_title,
        R.string.passport_gimap_server_prefs_smtp_title);
    setHint(v, R.id.gimap_edit_host,
        R.string.passport_gimap_server_prefs_smtp_host_hint);
    // 465 is the standard SMTP-over-TLS port, prefilled as text.
    setInputText(v, R.id.gimap_input_port, String.valueOf(SMTP_PORT));
    setHint(v, R.id.gimap_edit_login,
        R.string.passport_gimap_server_prefs_smtp_login_hint);
    setHint(v, R.id.gimap_edit_password,
        R.string.passport_gimap_server_prefs_smtp_pass_hint);
    // These views are shown here because only this step asks for a separate SMTP login.
    v.findViewById(R.id.gimap_email_title).setVisibility(View.VISIBLE);
    loginLayout.setVisibility(View.VISIBLE);
    loginLabel.setText(R.string.passport_login);
  }

  @Override
  public void fillForm(MailSettings mailSettings) {
    fillServerSettings(getServerSettings(mailSettings));

    // The login is filled on its own because it is kept apart from the server settings.
    loginLayout.getEditText().setText(mailSettings.getSmtpLogin());
  }

  /**
   * Unlike the IMAP step, the collected settings are passed as they are, not narrowed to an IMAP
   * login.
   */
  @Override
  public void onNextClick(View v) {
    ((MailAuthStep) presenter).loginWorker.login(getMailSettings());
  }

  @Override
  public boolean isInputValid() {
    // The login is checked only after the base checks pass; for example, a field holding only
    // spaces becomes null in getLogin and fails isFilled.
    return super.isInputValid() && isFilled(getLogin());
  }

  @Override
  public MailSettings collectSettings(MailSettings mailSettings) {
    return mailSettings.withSmtpSettings(getLogin(), readServerSettings());
  }

  private String getLogin() {
    // Trims the text and turns an empty result into null, so a blank field means no login.
    return StringUtil.nullIfEmpty(loginLayout.getEditText().getText().toString().trim());
  }
}
