/*
 * Base of the screens where the user types the code of an SMS the server sent. The screen's
 * CodeRequest (in the arguments under "phone_confirmation_result") gives the code's length and
 * when a new code may be asked for. A complete code, or the next button, goes to the view model's
 * submitSmsCode; the resend button to requestSmsResend, and each CodeRequest the view model posts
 * restarts the resend timer. Errors show under the code.
 */
package com.yandex.passport.internal.ui.domik.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.domik.result.BaseActivity;
import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.internal.ui.base2.BaseViewModel;
import com.yandex.passport.internal.ui.theme.MutableLiveData2;
import com.yandex.passport.internal.ui.theme.ResendButtonController;
import com.yandex.passport.internal.widget.ConfirmationCodeInput;

import kotlin.Unit;

public abstract class BaseSmsFragment<V extends BaseViewModel & BaseSmsFragment.Callbacks<T>, T extends BaseActivity>
        extends BaseDomikFragment<V, T> {

    public static final String KEY_PHONE_CONFIRMATION_RESULT = "phone_confirmation_result";

    public ConfirmationCodeInput smsEditText;

    private ResendButtonController resendButtonController;

    private CodeRequest codeRequest;

    /** What the SMS screen asks of its view model. */
    public interface Callbacks<T> {
        void submitSmsCode(@NonNull T track, @NonNull String code);

        void requestSmsResend(@NonNull T track);

        @NonNull
        MutableLiveData2<CodeRequest> getConfirmationResult();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeRequest = requireArguments().getParcelable(KEY_PHONE_CONFIRMATION_RESULT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_sms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smsEditText = view.findViewById(R.id.input_code);
        smsEditText.addListener((code, isComplete) -> {
            hideError();
            if (isComplete) {
                submit();
            }
        });
        nextButton.setOnClickListener(v -> submit());

        resendButtonController = new ResendButtonController((Button) view.findViewById(R.id.button_resend_sms), () -> {
            presenter.requestSmsResend(track);
            return Unit.INSTANCE;
        });
        resendButtonController.restoreState(savedInstanceState);
        applyLimits(codeRequest);
        presenter.getConfirmationResult().observe(getViewLifecycleOwner(), result -> {
            codeRequest = result;
            applyLimits(result);
        });
        focusView(smsEditText);
    }

    /** The code's length (a server that names none, -1, leaves the input's own) and the resend timer. */
    private void applyLimits(CodeRequest request) {
        if (request instanceof CodeRequest.CodeLimits) {
            final CodeRequest.CodeLimits limits = (CodeRequest.CodeLimits) request;
            if (limits.getCodeLength() > 0) {
                smsEditText.setCodeLength(limits.getCodeLength());
            }
            resendButtonController.setRemainingTime(limits.getDenyResendUntil());
        }
    }

    private void submit() {
        reporter.reportNextPressed();
        presenter.submitSmsCode(track, smsEditText.getCode());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (resendButtonController != null) {
            resendButtonController.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        resendButtonController.cancelTimer();
        super.onDestroyView();
    }

    /** A wrong code, and any other error of the code's check, shows under the code. */
    @Override
    public boolean isCustomErrorCode(@NonNull String errorCode) {
        return true;
    }
}
