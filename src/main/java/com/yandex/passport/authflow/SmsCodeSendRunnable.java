/*
 * Background body that sends the entered code and flag for the track's login through the client
 * chooser of its environment. It then lowers loading and passes the track to the view model's
 * onSmsCorrect. Any throwable, whether from the send or from that handler, goes to
 * SmsVerifyViewModel.handleVerifyError.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.domik.result.BaseActivity;

public final class SmsCodeSendRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            viewModel.clientChooser.getClientChooser(track.getEnvironment()).sendCode(track.getLogin(), code, flag);
            viewModel.loadingLiveData.postValue(false);
            viewModel.onSmsCorrect.invoke(track);
        } catch (Throwable e) {
           SmsVerifyViewModel.handleVerifyError(viewModel, e);
        }
    }

    public SmsCodeSendRunnable(SmsVerifyViewModel viewModel, BaseActivity track, String code, boolean flag) {
        this.viewModel = viewModel;
        this.track = track;
        this.code = code;
        this.flag = flag;
    }

    public final SmsVerifyViewModel viewModel;
    public final BaseActivity track;
    public final String code;
    public final boolean flag;
}
