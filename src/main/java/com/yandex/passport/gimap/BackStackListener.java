/*
 * Back-stack listener that rebinds a BaseLoginFragment's mail settings and hides its progress
 * dialog when the stack changes.
 */
package com.yandex.passport.gimap;

import com.yandex.passport.internal.ui.base.FragmentBackStack;

public class BackStackListener implements FragmentBackStack.Listener {

    public final BaseLoginFragment fragment;

    public BackStackListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    // Re-binds the state after the first back stack change, then unsubscribes.
    @Override
    public void onBackStackChanged(FragmentBackStack fragmentBackStack) {
        fragment.bindState();
        fragment.setLoading(false);
        // Removing itself inside the callback makes this one-shot; onCreateView adds it again
        // whenever the view is recreated.
        BaseLoginFragment.backStackOf(fragment).removeListener(this);
    }
}
