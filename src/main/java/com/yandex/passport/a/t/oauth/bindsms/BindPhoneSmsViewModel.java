/*
 * Drives the SMS step of phone binding through the BaseSmsFragment callbacks. submitSmsCode runs
 * OAuthAuthorizer.bindOauthToken on a background task and posts the bind result on success.
 * requestSmsResend asks for a new code and publishes it through confirmationResult. Both turn
 * loading on at entry, clear it when the task ends, and convert any Throwable into a mapped error
 * plus a log line.
 */
package com.yandex.passport.a.t.oauth.bindsms;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.base.BaseSmsFragment;
import com.yandex.passport.internal.ui.base2.BaseViewModel;
import com.yandex.passport.a.t.oauth.BindPhoneSubmitParams;
import com.yandex.passport.a.t.oauth.OAuthAuthorizer;
import com.yandex.passport.internal.ui.theme.MutableLiveData2;

import javax.inject.Inject;

public class BindPhoneSmsViewModel extends BaseViewModel implements BaseSmsFragment.Callbacks<BindPhoneSubmitParams> {

    @NonNull
    public final OAuthAuthorizer authorizer;

    @NonNull
    public final DomikRouter processor;

    @NonNull
    public final StatefulReporter statistics;

    /**
     * Holds the latest code request after a resend; exposed through getConfirmationResult.
     */
    @NonNull
    public final MutableLiveData2<CodeRequest> confirmationResult = new MutableLiveData2<>();

    @Override
    @NonNull
    public MutableLiveData2<CodeRequest> getConfirmationResult() {
        return confirmationResult;
    }

    @Inject
    public BindPhoneSmsViewModel(@NonNull OAuthAuthorizer authorizer,
                                 @NonNull DomikRouter processor,
                                 @NonNull StatefulReporter statistics) {
        this.authorizer = authorizer;
        this.processor = processor;
        this.statistics = statistics;
    }

    /**
     * Runs on the task's thread. successBind is reported and the result posted only if
     * bindOauthToken returns without throwing.
     */
    private void verifySms(BindPhoneSubmitParams track, String code) {
        try {
            authorizer.bindOauthToken(track, code);
            statistics.reportEvent(PassportEvents.BindEvent.successBind);
            processor.postBindPhoneResult(track);
        } catch (Throwable e) {
            getErrorEvent().postValue(errorMapper.map(e));
            Logger.error("Verify sms error:", e);
        }
        getLoadingState().postValue(false);
    }

    @Override
    public void submitSmsCode(@NonNull BindPhoneSubmitParams track, @NonNull String code) {
        // postValue rather than setValue, so this call works from any thread.
        getLoadingState().postValue(true);
        runAsyncTask(Task.runAsync(() -> verifySms(track, code)));
    }

    @Override
    public void requestSmsResend(@NonNull BindPhoneSubmitParams track) {
        getLoadingState().postValue(true);
        runAsyncTask(Task.runAsync(() -> resendSms(track)));
    }

    private void resendSms(BindPhoneSubmitParams track) {
        try {
            // Only the code request reaches the screen; the updated params built inside
            // authorizeWithToken are not returned here.
            confirmationResult.postValue(authorizer.getAuthorizedResult(track));
        } catch (Throwable e) {
            Logger.error("Resend sms error:", e);
            getErrorEvent().postValue(errorMapper.map(e));
        }
        getLoadingState().postValue(false);
    }
}
