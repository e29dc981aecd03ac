/*
 * Runnable wrapper that calls MailAppChooserViewModel.queryMailApps for the captured view
 * model, so the query can be handed to any scheduler.
 */
package com.yandex.passport.authflow;

public final class ListRefreshRunnable implements Runnable {
    public ListRefreshRunnable(MailAppChooserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        viewModel.queryMailApps();
    }

    public final MailAppChooserViewModel viewModel;
}
