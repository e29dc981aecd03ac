/*
 * The mail sign-in's first step: the address and its password. An address of a known service ends
 * the flow with that service (the host's provider); any other is signed in with the address and
 * password, and when the server needs the mail servers' settings the IMAP step follows.
 */
package com.yandex.passport.gimap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.passport.R;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.ui.social.gimap.MailGIMAPActivity;

public class GimapIdentifierFragment extends BaseLoginFragment<LoginInteractor> {
    public static final String TAG = "p";

    private EditText emailInput;
    private EditText passwordInput;
    private TextView errorText;

    public static GimapIdentifierFragment newInstance() {
        GimapIdentifierFragment fragment = new GimapIdentifierFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public LoginInteractor buildPresenter(PassportProcessComponent component) {
        return new LoginInteractor(getViewModel(), component.getEventReporter(), component.getLoginHelper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.passport_fragment_gimap_identifier, container, false);
        emailInput = view.findViewById(R.id.edit_login);
        passwordInput = view.findViewById(R.id.edit_password);
        errorText = view.findViewById(R.id.text_error);
        view.findViewById(R.id.button_next).setOnClickListener(v -> onNextClick());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Another service's address: the address and password are tried themselves.
        presenter.getLoginState().observe(getViewLifecycleOwner(), step -> {
            if (step == LoginState.Step.LOGIN) {
                presenter.loginWorker.login(getState());
            }
        });
    }

    private void onNextClick() {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (!isValidEmail(email) || password.isEmpty()) {
            showErrorText(getString(R.string.passport_gimap_err_fill_fields));
            return;
        }
        errorText.setVisibility(View.GONE);
        bindState();
        presenter.login(email);
    }

    private void showErrorText(String text) {
        errorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void restoreState(Bundle bundle) {
    }

    @Override
    public MailSettings processState(MailSettings mailSettings) {
        return mailSettings.withCredentials(emailInput.getText().toString().trim(), passwordInput.getText().toString());
    }

    @Override
    public void onStateReady(MailSettings mailSettings) {
        if (mailSettings.getLogin() != null) {
            emailInput.setText(mailSettings.getLogin());
        }
    }

    /** The server needs the mail servers' settings: the IMAP step; any other error shows here. */
    @Override
    public void showError(MailError mailError) {
        if (mailError == MailError.IMAP_INCOMPLETE_PARAMS) {
            ((MailGIMAPActivity) requireActivity()).showImapStep();
        } else {
            showErrorText(getString(mailError.messageRes));
        }
    }
}
