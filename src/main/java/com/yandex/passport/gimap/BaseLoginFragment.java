/*
 * Common base for the mail login screens. It reads and updates the MailSettings held by an
 * activity-scoped MailSettingsHost, shows a progress dialog while loading, and turns Action
 * results into snackbars or a screen-specific error. Subclasses supply restoreState, processState,
 * onStateReady and showError.
 */
package com.yandex.passport.gimap;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.passport.R;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.ui.shared.DialogFactory;
import com.yandex.passport.autologin.ui.AuthViewModel;
import com.yandex.passport.autologin.ui.BackStackActivity;
import com.yandex.passport.autologin.ui.BaseFragment;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.ui.base.FragmentBackStack;

import java.util.regex.Pattern;

public abstract class BaseLoginFragment<V extends AuthViewModel> extends BaseFragment<V> {

    public static final String EMAIL_REGEX = ".+@.+";

    public static final float TEXT_SCALE = 1.2f;
    public static final Pattern EMAIL_PATTERN =
            Pattern.compile(EMAIL_REGEX, Pattern.CASE_INSENSITIVE);
    public Dialog progressDialog;
    public final FragmentBackStack.Listener backStackListener = new BackStackListener(this);

    public static FragmentBackStack backStackOf(BaseLoginFragment baseLoginFragment) {
        return baseLoginFragment.getBackStack();
    }

    /**
     * The cast throws ClassCastException if the host activity is not a BackStackActivity.
     */
    private FragmentBackStack getBackStack() {
        return ((BackStackActivity) requireActivity()).getBackStack();
    }

    public abstract void restoreState(Bundle bundle);

    public abstract MailSettings processState(MailSettings mailSettings);

    public abstract void onStateReady(MailSettings mailSettings);

    public abstract void showError(MailError mailError);

    @Override
    public final void setLoading(boolean z) {
        // progressDialog is first assigned in onCreateView, so a call before that throws
        // NullPointerException.
        if (z) {
            this.progressDialog.show();
        } else {
            this.progressDialog.dismiss();
        }
    }

    public void showSnackbar(String str) {
        SpannableStringBuilder valueOf = SpannableStringBuilder.valueOf(str);
        // The span scales the whole text by 1.2, and the duration 0 passed to make is
        // Snackbar.LENGTH_LONG.
        valueOf.setSpan(new RelativeSizeSpan(TEXT_SCALE), 0, valueOf.length(), 0);
        Snackbar.make(requireActivity().findViewById(R.id.container), valueOf, 0).show();
    }

    public MailSettings getState() {
        return getViewModel().getState();
    }

    public final MailSettings bindState() {
        return getViewModel().runOnSettings(this::processState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.progressDialog = DialogFactory.createProgressDialog(requireContext());
        getBackStack().addListener(this.backStackListener);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (getView() == null) {
            return;
        }
        // A null bundle means a fresh creation rather than a restore, so onStateReady runs only
        // then. restoreState always runs, and the fragment arguments must be set.
        if (bundle == null) {
            onStateReady(getState());
        }
        restoreState(Preconditions2.checkNotNull(getArguments()));
    }

    @Override
    public final void handleState(Action action) {
        // When MailError does not know the code, the exception is logged and a generic message is
        // shown. For example, "network error" from LoginInteractor gives the network failure
        // snackbar. Known codes show either the fatal error screen or their own message.
        MailError fromCode = MailError.fromCode(action.getCode());
        if (fromCode == null) {
            DaggerWrapper.getComponent().getEventReporter().reportError(action.getException());
            if (action.getCode().equals("network error")) {
                showSnackbar(getString(R.string.passport_error_network_fail));
            } else {
                showSnackbar(getString(R.string.passport_error_unknown));
            }
        } else if (MailError.isFatal(fromCode)) {
            showError(fromCode);
        } else {
            showSnackbar(getString(fromCode.messageRes));
        }
    }

    public boolean isValidEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL_PATTERN.matcher(str).find();
    }

    public final MailSettingsHost getViewModel() {
        return ViewModelProviders.of(requireActivity()).get(MailSettingsHost.class);
    }
}
