/*
 * Runs the SMS-code request for the bind-phone screen on a background task. bindPhone turns
 * loading on and calls OAuthAuthorizer.authorizeWithToken. On success it reports smsSent and
 * routes to the SMS screen with the updated params and the code request. Any exception is mapped
 * and posted as an error instead.
 */
package com.yandex.passport.a.t.oauth.bindphone;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.base2.BaseViewModel;
import com.yandex.passport.a.t.oauth.BindPhoneSubmitParams;
import com.yandex.passport.a.t.oauth.OAuthAuthorizer;

import javax.inject.Inject;

public class BindPhoneViewModel extends BaseViewModel {

    @NonNull
    public final OAuthAuthorizer authorizer;

    @NonNull
    public final DomikRouter processor;

    @NonNull
    public final StatefulReporter statistics;

    @Inject
    public BindPhoneViewModel(@NonNull OAuthAuthorizer authorizer,
                              @NonNull DomikRouter processor,
                              @NonNull StatefulReporter statistics) {
        this.authorizer = authorizer;
        this.processor = processor;
        this.statistics = statistics;
    }


    public void bindPhone(@NonNull BindPhoneSubmitParams track, @NonNull String phone) {
        // setValue is called on the calling thread. Inside the task only postValue is used,
        // because the task runs on another thread.
        getLoadingState().setValue(true);
        runAsyncTask(Task.runAsync(() -> {
            try {
                Pair<BindPhoneSubmitParams, CodeRequest.PhoneCodeRequest> data = authorizer.authorizeWithToken(track, phone);
                statistics.reportEvent(PassportEvents.ReloginEvent.smsSent);
                processor.showBindPhoneResult(data.first, data.second);
            } catch (Exception e) {
                getErrorEvent().postValue(errorMapper.map(e));
            }
            // Runs after both the success path and a caught exception, so loading is cleared in
            // either case.
            getLoadingState().postValue(false);
        }));
    }
}
