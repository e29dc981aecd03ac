/*
 * Background body that sends the entered code and flag for the track's id through the backend
 * client of its environment. It then lowers loading and passes the track to the view model's
 * onSmsCorrect. Any throwable, whether from the send or from that handler, goes to
 * SmsVerifyViewModel.showVerifyError.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.domik.result.BaseActivity;

public final class SmsCodeSendRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            viewModel.getClientChooser().getBackendClient(track.getEnvironment()).sendPhoneCode(track.requireTrackId(), code, flag);
            viewModel.loadingLiveData.postValue(false);
            viewModel.getOnSmsCorrect().invoke(track);
        } catch (Throwable e) {
           viewModel.showVerifyError(e);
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
