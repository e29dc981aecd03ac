/*
 * Configures the shared server-settings screen for the incoming IMAP server. It labels the form,
 * prefills port 993, and reads and writes only the IMAP part of the mail settings. On Next it
 * starts login with the IMAP-only form of the settings. If login then reports incomplete SMTP
 * parameters, it hides the email fields and asks the hosting activity for the SMTP step instead of
 * showing an error.
 */
package com.yandex.passport.gimap;

import android.os.Bundle;
import android.view.View;

import com.yandex.passport.R;
import com.yandex.passport.internal.ui.social.gimap.MailGIMAPActivity;

public class ImapSettingsFragment extends MailSettingsFragment {
  public static final String TAG = "q";
  public static final int IMAP_PORT = 993;

  public static ImapSettingsFragment newInstance() {
    ImapSettingsFragment fragment = new ImapSettingsFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public GimapServerSettings getServerSettings(MailSettings mailSettings) {
    return mailSettings.getImapSettings();
  }

  @Override
  public void setupViews(View rootView) {
    setLabel(rootView, R.id.gimap_server_prefs_step_text,
        R.string.passport_gimap_server_prefs_imap_step_text);
    setLabel(rootView, R.id.gimap_server_prefs_title,
        R.string.passport_gimap_server_prefs_imap_title);
    setHint(rootView, R.id.gimap_edit_host,
        R.string.passport_gimap_server_prefs_imap_host_hint);
    // The port is prefilled as text; 993 is the standard IMAP-over-TLS port.
    setInputText(rootView, R.id.gimap_input_port, String.valueOf(IMAP_PORT));
    setHint(rootView, R.id.gimap_edit_login,
        R.string.passport_gimap_server_prefs_imap_login_hint);
    setHint(rootView, R.id.gimap_edit_password,
        R.string.passport_gimap_server_prefs_imap_pass_hint);
  }

  @Override
  public void onError(MailError mailError) {
    // This one error leads on to the SMTP step; every other error goes to the base handling.
    if (mailError == MailError.SMTP_INCOMPLETE_PARAMS) {
      onIncompleteParams();
    } else {
      super.onError(mailError);
    }
  }

  private void onIncompleteParams() {
    emailTitle.setVisibility(View.GONE);
    emailLayout.setVisibility(View.GONE);
    // The cast requires the host to be MailGIMAPActivity; any other host throws
    // ClassCastException.
    MailGIMAPActivity activity = (MailGIMAPActivity) requireActivity();
    activity.showSmtpStep();
  }

  /**
   * Reads the form into settings and runs the presenter's login worker on their IMAP-login form;
   * the presenter must be a MailAuthStep or the cast fails.
   */
  @Override
  public void onNextClick(View v) {
    MailSettings settings = getMailSettings();
    ((MailAuthStep) presenter).loginWorker.login(settings.forImapLogin());
  }

  @Override
  public MailSettings collectSettings(MailSettings mailSettings) {
    // Only the IMAP part is rebuilt from the values now in the form.
    return mailSettings.withImapSettings(readServerSettings());
  }
}
