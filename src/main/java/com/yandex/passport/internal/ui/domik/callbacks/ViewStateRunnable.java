/*
 * Restores the identifier form after a smart lock wait. It reaches the fragment's views through
 * IdentifierFragment's static accessors and undoes what requestSmartlockIfNeeded set up.
 */
package com.yandex.passport.internal.ui.domik.callbacks;

/**
 * Shows the login form again once the smart lock request has timed out.
 */
public class ViewStateRunnable implements Runnable {
    public final IdentifierFragment fragment;

    public ViewStateRunnable(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 8 and 0 are View.GONE and View.VISIBLE: the spinner goes away, and the form, left
        // INVISIBLE during the wait, comes back with the input usable again.
        IdentifierFragment.getProgressBar(this.fragment).setVisibility(8);
        IdentifierFragment.getContentView(this.fragment).setVisibility(0);
        IdentifierFragment.getLoginInput(this.fragment).setFocusable(true);
        IdentifierFragment.getLoginInput(this.fragment).setFocusableInTouchMode(true);
        IdentifierFragment.getLoginInput(this.fragment).setEnabled(true);
        if (IdentifierFragment.shouldShowSmartlock(this.fragment)) {
            IdentifierFragment fragment = this.fragment;
            fragment.focusView(IdentifierFragment.getLoginInput(fragment));
        }
    }
}
