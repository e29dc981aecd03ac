/*
 * Screen where the user types a one-time TOTP code to continue an auth track. The code is
 * submitted from the confirm button or from the keyboard's done action; both go through submitCode
 * to the view model's AuthController with the current track. Any edit to the field hides the shown
 * error. isCustomErrorCode returns true for three listed error codes and false for all others. On
 * every resume the field takes focus and the soft keyboard is requested.
 */
package com.yandex.passport.auth.totp;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.passport.R;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter;

public class TotpFragment extends BaseDomikFragment<TotpViewModel, AuthTrack> {
    public static final String TAG = "com.yandex.passport.a.t.i.z.a";
    public EditText codeInput;

    @Override
    public boolean isCustomErrorCode(String errorCode) {
        // The literal comes first in each comparison, so a null errorCode gives false instead of
        // throwing.
        return "rfc_otp.invalid".equals(errorCode) || "fake.rfc_otp.captcha.required".equals(errorCode) || "rfc_otp.empty".equals(errorCode);
    }

    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.TOTP;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_authentication_totp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // codeInput is assigned only here, so it is null before onViewCreated; onResume and
        // submitCode rely on it being set by then.
        codeInput = view.findViewById(R.id.edit_totp);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // The watcher fires on every text change, including deletions, so any edit clears the
        // error shown from the last attempt.
        codeInput.addTextChangedListener(new TextWatcherAdapter(this::onCodeChanged));
        codeInput.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    public void onResume() {
        super.onResume();
        codeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService("input_method");
        // getSystemService may return null; in that case the keyboard is not requested, but the
        // field still has focus.
        if (imm != null) imm.showSoftInput(codeInput, 1);
    }

    private void onConfirmClick(View view) {
        submitCode();
    }

    private void submitCode() {
        // The text is sent as typed, with no trimming, so an empty field still reaches authorize.
        String code = codeInput.getText().toString();
        viewModel.authController.authorize(authTrack, code);
    }

    public static TotpFragment newInstance(AuthTrack authTrack) {
        return BaseDomikFragment.createWithArguments(authTrack, TotpFragment::new);
    }

    @Override
    public TotpViewModel buildPresenter(PassportProcessComponent dependencies) {
        return getComponent().getTotpViewModel();
    }

    private void onCodeChanged(Editable editable) {
        hideError();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is the IME "done" action
        if (actionId == 6) {
            this.submitCode();
            return true;
        } else {
            // Returning false leaves every other editor action to the default handling.
            return false;
        }
    }
}
