/*
 * The server-settings form the IMAP and SMTP steps share: the address, the server's host, port,
 * SSL switch and password, and (shown by the SMTP step) a login of its own. A step says which part
 * of the MailSettings it edits (getServerSettings, collectSettings) and labels the form
 * (setupViews). Next runs the step's login when every field is filled; an error the server names
 * is shown under the form.
 */
package com.yandex.passport.gimap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.passport.R;
import com.yandex.passport.di.PassportProcessComponent;

public abstract class MailSettingsFragment extends BaseLoginFragment<BaseLoginInteractor> {
    public View emailTitle;
    public TextInputLayout emailLayout;
    public TextView loginLabel;
    public TextInputLayout loginLayout;
    private TextInputLayout hostLayout;
    private EditText portInput;
    private CheckBox sslCheck;
    private TextInputLayout passwordLayout;
    private TextView errorText;

    public abstract GimapServerSettings getServerSettings(MailSettings mailSettings);

    public abstract void setupViews(View rootView);

    public abstract void onNextClick(View v);

    public abstract MailSettings collectSettings(MailSettings mailSettings);

    @Override
    public BaseLoginInteractor buildPresenter(PassportProcessComponent component) {
        return new MailAuthStep(getViewModel(), component.getEventReporter(), component.getLoginHelper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.passport_fragment_gimap_server_prefs, container, false);
        emailTitle = view.findViewById(R.id.gimap_email_title);
        emailLayout = view.findViewById(R.id.gimap_edit_email);
        loginLabel = view.findViewById(R.id.gimap_login_title);
        loginLayout = view.findViewById(R.id.gimap_edit_login);
        hostLayout = view.findViewById(R.id.gimap_edit_host);
        portInput = view.findViewById(R.id.gimap_input_port);
        sslCheck = view.findViewById(R.id.gimap_check_ssl);
        passwordLayout = view.findViewById(R.id.gimap_edit_password);
        errorText = view.findViewById(R.id.text_error);
        setupViews(view);
        view.findViewById(R.id.button_next).setOnClickListener(v -> {
            if (isInputValid()) {
                errorText.setVisibility(View.GONE);
                onNextClick(v);
            } else {
                showErrorText(getString(R.string.passport_gimap_err_fill_fields));
            }
        });
        return view;
    }

    public void setLabel(View rootView, int viewId, int textRes) {
        ((TextView) rootView.findViewById(viewId)).setText(textRes);
    }

    public void setHint(View rootView, int viewId, int hintRes) {
        ((TextInputLayout) rootView.findViewById(viewId)).setHint(getString(hintRes));
    }

    public void setInputText(View rootView, int viewId, String text) {
        ((EditText) rootView.findViewById(viewId)).setText(text);
    }

    /** The form's address and server fields as server settings (the address is the server login). */
    public GimapServerSettings readServerSettings() {
        return new GimapServerSettings(text(hostLayout.getEditText()), text(portInput), sslCheck.isChecked(),
                text(emailLayout.getEditText()), text(passwordLayout.getEditText()));
    }

    /** The current settings with this step's part taken from the form; the host keeps them. */
    public MailSettings getMailSettings() {
        return getViewModel().runOnSettings(this::collectSettings);
    }

    public void fillForm(MailSettings mailSettings) {
        fillServerSettings(getServerSettings(mailSettings));
    }

    /** Puts the settings that are set into the form; the others keep what the form shows. */
    public void fillServerSettings(GimapServerSettings settings) {
        if (settings.getHost() != null) {
            hostLayout.getEditText().setText(settings.getHost());
        }
        if (settings.getPort() != null) {
            portInput.setText(settings.getPort());
        }
        if (settings.getSsl() != null) {
            sslCheck.setChecked(settings.getSsl());
        }
        if (settings.getLogin() != null) {
            emailLayout.getEditText().setText(settings.getLogin());
        }
        if (settings.getPassword() != null) {
            passwordLayout.getEditText().setText(settings.getPassword());
        }
    }

    public boolean isInputValid() {
        return isValidEmail(text(emailLayout.getEditText())) && isFilled(text(hostLayout.getEditText()))
                && isFilled(text(portInput)) && isFilled(text(passwordLayout.getEditText()));
    }

    public boolean isFilled(@Nullable String value) {
        return !TextUtils.isEmpty(value);
    }

    /** An error this step does not handle itself: its text under the form. */
    public void onError(MailError mailError) {
        showErrorText(getString(mailError.messageRes));
    }

    private void showErrorText(String text) {
        errorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
    }

    @Nullable
    private static String text(EditText editText) {
        String value = editText.getText().toString().trim();
        return value.isEmpty() ? null : value;
    }

    @Override
    public void restoreState(Bundle bundle) {
    }

    @Override
    public MailSettings processState(MailSettings mailSettings) {
        return collectSettings(mailSettings);
    }

    /** The form starts with the first step's address and password, and then this step's settings. */
    @Override
    public void onStateReady(MailSettings mailSettings) {
        emailLayout.getEditText().setText(mailSettings.getLogin());
        passwordLayout.getEditText().setText(mailSettings.getPassword());
        fillForm(mailSettings);
    }

    @Override
    public void showError(MailError mailError) {
        onError(mailError);
    }
}
