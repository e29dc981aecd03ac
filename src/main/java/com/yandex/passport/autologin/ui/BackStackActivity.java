package com.yandex.passport.autologin.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yandex.passport.R;
import com.yandex.passport.ui.shared.AuthSdkHost;
import com.yandex.passport.internal.ui.base.FragmentBackStack;

/**
 * Activity that shows one fragment at a time in R.id.container, driven by a FragmentBackStack.
 * Pushing or popping changes the stack and then either replaces the fragment or finishes the
 * activity once the stack is empty. The stack is saved into and restored from the instance-state
 * Bundle.
 */
public class BackStackActivity extends AuthSdkHost {
    public final FragmentBackStack backStack = new FragmentBackStack();

    private void showCurrentScreen() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The existing fragment is checked before the transition is prepared. This decides whether
        // the replace gets animations and a back-stack entry.
        boolean hadFragment = fm.findFragmentById(R.id.container) != null;
        FragmentBackStack.Transition entry = backStack.prepareTransition(this, getSupportFragmentManager());
        // When there is no transition, the empty stack is reported and the transaction is left
        // uncommitted.
        if (entry == null) {
            eventReporter.reportEmptyBackStack();
            return;
        }
        // Custom animations and addToBackStack are applied only when a fragment is being replaced,
        // not on the first screen. inOut holds the enter and exit animation ids.
        if (hadFragment) {
            int[] inOut = entry.getAnimations();
            ft.setCustomAnimations(inOut[0], inOut[1], 0, 0);
            ft.addToBackStack(null);
        }

        ft.replace(R.id.container, entry.getFragment(), entry.getTag());
        // Committing with state loss allowed lets this run even after the instance state has been
        // saved.
        ft.commitAllowingStateLoss();
    }

    public void pushScreen(ScreenEntry entry) {
        getBackStack().push(entry);
        // If the stack is empty after push, the activity finishes instead of showing a screen.
        if (getBackStack().isEmpty()) {
            finish();
        } else {
            showCurrentScreen();
        }
    }

    public FragmentBackStack getBackStack() {
        return backStack;
    }

    @Override
    public void onBackPressed() {
        getBackStack().pop();
        if (getBackStack().isEmpty()) {
            finish();
        } else {
            showCurrentScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The back stack is restored before super.onCreate runs.
            getBackStack().restoreState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getBackStack().saveState(outState);
    }
}
