/*
 * Base fragment that gets its view model from PassportViewModelFactory, using the process DI
 * component and the subclass's buildPresenter. While started, it sends the model's auth results to
 * handleState and its loading state to setLoading. It saves and restores model state together with
 * its own, and dismisses any dialogs registered through trackDialog when the view is destroyed. It
 * also offers helpers that hide or show the keyboard again after view animations.
 */
package com.yandex.passport.autologin.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.PassportViewModelFactory;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.ui.util.TextInputHints;
import com.yandex.passport.internal.ui.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<V extends AuthViewModel> extends Fragment {
    /**
     * Delay used for the second keyboard hide or show attempt.
     */
    public static final long ANIMATION_DELAY_MS = 250L;
    public V presenter;
    /**
     * Held weakly so the list does not keep dialogs alive. Entries already collected are skipped
     * when the view is destroyed.
     */
    public final List<WeakReference<Dialog>> dialogs = new ArrayList<>();

    private V createPresenter(PassportProcessComponent component) throws Exception {
        return buildPresenter(component);
    }

    /**
     * The keyboard is hidden now, again on the next frame, and once more after ANIMATION_DELAY_MS.
     * A single call can be undone while the view is still settling.
     */
    public void prepareView(View view) {
        ViewUtils.hideKeyboard(view);
        view.post(() -> {
            ViewUtils.hideKeyboard(view);
        });

        view.postDelayed(() -> {
            ViewUtils.hideKeyboard(view);
        }, ANIMATION_DELAY_MS);
    }

    /**
     * Focus is requested right away, and the keyboard is shown on the next frame and again after
     * the delay.
     */
    public void focusView(View view) {
        view.requestFocus();
        view.post(() -> {
            ViewUtils.showKeyboard(view);
        });

        view.postDelayed(() -> {
            ViewUtils.showKeyboard(view);
        }, ANIMATION_DELAY_MS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportProcessComponent pc = DaggerWrapper.getComponent();

        // The factory receives a supplier, so createPresenter runs only when it needs to build a
        // new model.
        presenter = PassportViewModelFactory.getFragmentViewModel(this, () ->
            BaseFragment.this.createPresenter(pc)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each tracked dialog still alive is dismissed, and the list is then cleared so later
        // views start with none.
        for (WeakReference<Dialog> dref : dialogs) {
            Dialog dialog = dref.get();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        dialogs.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // presenter is set in onCreate, so it is available by the time state is saved.
        presenter.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Observers are added in onStart and removed in onStop, so handleState and setLoading run
        // only while the fragment is started.
        presenter.getAuthResult().observeValue(this, this::handleState);
        presenter.getLoadingState().observeValue(this, this::setLoading);
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.getAuthResult().removeObservers(this);
        presenter.getLoadingState().removeObservers(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hints are turned off before the superclass sees the view.
        TextInputHints.disableHints(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The model restores its state from the same Bundle it wrote in onSaveInstanceState. That
        // Bundle can be null on first creation.
        presenter.restoreState(savedInstanceState);
    }

    /**
     * Returns the same dialog, so the call can wrap a dialog as it is created.
     */
    public Dialog trackDialog(Dialog dialog) {
        dialogs.add(new WeakReference<>(dialog));
        return dialog;
    }

    public Bundle getArgsBundle() {
        // Fails fast when the fragment was created without arguments.
        return Preconditions2.checkNotNull(getArguments());
    }

    public abstract V buildPresenter(PassportProcessComponent component);

    public abstract void handleState(Action action);

    public abstract void setLoading(boolean isLoading);
}
