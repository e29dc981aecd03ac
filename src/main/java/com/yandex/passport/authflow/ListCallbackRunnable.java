/*
 * Runnable that passes a captured list to the view model's onSuccessMainThread function when run,
 * so the result is delivered on whatever thread executes it.
 */
package com.yandex.passport.authflow;

import java.util.List;

public final class ListCallbackRunnable implements Runnable {
    @Override
    public final void run() {
        viewModel.onSuccessMainThread.invoke(list);
    }

    public ListCallbackRunnable(MailAppChooserViewModel viewModel, List list) {
        this.viewModel = viewModel;
        this.list = list;
    }

    public final MailAppChooserViewModel viewModel;
    public final List list;
}
