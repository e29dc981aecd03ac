/*
 * Password entry screen of the auth flow. newInstance stores an optional error action, a relogin
 * uid and an account-changing flag in the fragment arguments. onCreate reads them and builds
 * AuthOptions and a StateHelper from the current AuthTrack. onViewCreated uses the StateHelper to
 * pick one of two layouts. In magic-link mode the main button starts an account link and the
 * second starts SMS login. Otherwise the main button submits the typed password, with an optional
 * secondary action and an OTP variant. Keyboard visibility, observed from the common view model,
 * later toggles logos and extra buttons.
 */
package com.yandex.passport.a.t.i.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.passport.R;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.async.Cancellable;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.api.cache.BitmapCache;
import com.yandex.passport.internal.model.AuthMethod;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.internal.ui.domik.AuthOptions;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.core.ui.domik.StateHelper;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter;
import com.yandex.passport.core.ui.web.UrlHelper;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

public class PasswordFragment extends BaseDomikFragment<PasswordViewModel, AuthTrack> {
    /**
     * Argument key for the boolean that allows showing the choose-another-account menu item; when
     * it is absent, the item is hidden.
     */
    public static final String ARG_ACCOUNT_CHANGING_ALLOWED = "is_account_changing_allowed";
    /**
     * Argument key for an Action that onCreate posts once to the view model's error event and then
     * removes.
     */
    public static final String ARG_ERROR_CODE = "error_code";
    public static final String ARG_UID_FOR_RELOGIN = "uid_for_relogin";
    public static final String TAG = "com.yandex.passport.a.t.i.p.a";
    public AuthOptions authHelper;
    public Cancellable avatarRequest;
    /**
     * Holds View.VISIBLE (0) by default and is set to View.GONE (8) when the OTP hint replaces the
     * normal password hint.
     */
    public int hintVisibility = 0;
    public StateHelper stateHelper;
    /**
     * Secondary button (button_second_next). It is distinct from buttonNext, which is the main
     * action button.
     */
    public Button nextButton;
    public StatefulReporter eventReporter;
    public Uid uidForRelogin;
    public ExperimentsSchema loginRepository;
    public BitmapCache avatarLoader;
    public Button restoreButton;
    public View spaceLogo;
    public View yandexLogo;


    /**
     * Magic-link mode only: records the click, then asks the view model to start the account-link
     * flow for the current track.
     */
    private void onMagicLinkClick(View view) {
        this.eventReporter.reportMagicLinkClick();
        viewModel.startAccountLink(currentTrack);
    }

    /**
     * Magic-link mode only: the second button offers SMS login instead of a password.
     */
    private void onSmsButtonClick(View view) {
        this.eventReporter.reportSmsAuthClick();
        viewModel.startLogin(currentTrack);
    }

    private void onForgotPasswordClick(View view) {
        startRestorePassword(currentTrack);
    }

    @Override
    public boolean isCustomErrorCode(String str) {
        return "password.not_matched".equals(str) || "password.empty".equals(str) || "action.required_external_or_native".equals(str);
    }

    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.PASSWORD_ENTRY;
    }

    @Override // com.yandex.passport.core.ui.domik.base.BaseDomikFragment
    public void onBackPressed() {
        if (this.stateHelper.hasSecondaryAction()) {
            this.eventReporter.reportBackPressed(getEntryType(), this.stateHelper.getSecondaryAction());
        } else {
            super.onBackPressed();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int i, int i2, Intent intent) {
        // 102 is the request code of the password restore web page
        if (102 == i) {
            // -1 is Activity.RESULT_OK. A non-OK result, a missing intent or missing extras each
            // count as a cancelled restore.
            if (i2 != -1 || intent == null || intent.getExtras() == null) {
                this.eventReporter.reportRestorePasswordCancel(getEntryType());
            } else {
                CookieRequest cookieRequest = CookieRequest.Companion.fromIntent(intent);
                // Copying the cookie request into the arguments keeps it with the fragment,
                // because arguments are restored when the fragment is re-created.
                requireArguments().putAll(cookieRequest.toBundle());
                this.eventReporter.reportRestorePasswordSuccess(getEntryType());
                ((PasswordViewModel) viewModel).getSmartLockController().authorizeWithCookie(currentTrack, cookieRequest);
            }
        }
        // Runs for every request code, including 102, after the restore result has been handled.
        super.onActivityResult(i, i2, intent);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments must exist, since newInstance always sets them. The error action is posted and
        // then removed, so a re-created fragment with the same arguments does not show the same
        // error again.
        Bundle arguments = Preconditions2.checkNotNull(getArguments());
        Action action = (Action) arguments.getParcelable(ARG_ERROR_CODE);
        if (action != null) {
            ((PasswordViewModel) viewModel).getErrorCodeEvent().setValue(action);
        }
        arguments.remove(ARG_ERROR_CODE);
        // Uses the literal value of ARG_UID_FOR_RELOGIN. The uid may be null, and is then passed
        // as null when choosing another account.
        this.uidForRelogin = (Uid) arguments.getParcelable("uid_for_relogin");
        PassportProcessComponent component = DaggerWrapper.getComponent();
        this.eventReporter = component.getStatefulReporter();
        this.loginRepository = component.getExperimentsSchema();
        this.avatarLoader = component.getBitmapCache();
        this.authHelper = new AuthOptions(currentTrack, this.loginRepository);
        // The second argument is true only when the track already carries a login.
        this.stateHelper = new StateHelper(this.authHelper, currentTrack.getLogin() != null);
        // Without this, onCreateOptionsMenu is not called and the choose-account item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.passport_password, menu);
        // The item is hidden if the visual properties hide it or the flag is false. For example, a
        // fragment built with z = false, or with no flag, never offers account switching.
        if (currentTrack.getProperties().getVisualProperties().isChoosingAnotherAccountOnReloginButtonHidden() || !getArguments().getBoolean(ARG_ACCOUNT_CHANGING_ALLOWED, false)) {
            menu.findItem(R.id.action_choose_account).setVisible(false);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.passport_fragment_domik_authentication_password, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending avatar load so its callback does not set a bitmap on the ImageView of
        // the destroyed view.
        Cancellable avatarRequest = this.avatarRequest;
        if (avatarRequest != null) {
            avatarRequest.cancel();
        }
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the choose-account item is handled here; any other item goes to super.
        if (menuItem.getItemId() != R.id.action_choose_account) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.eventReporter.reportCookieAuthEvent(PassportEvents.CookieAuthEvent.otherAccount);
        getComponent().getDomikRouter().chooseAnotherAccount(currentTrack, this.uidForRelogin);
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        EditText text = (EditText) view.findViewById(R.id.edit_password);
        bindDisplayName((TextView) view.findViewById(R.id.text_primary_display_name), (TextView) view.findViewById(R.id.text_secondary_display_name));
        loadAvatar((ImageView) view.findViewById(R.id.image_avatar));
        this.spaceLogo = view.findViewById(R.id.space_logo);
        this.yandexLogo = view.findViewById(R.id.passport_auth_yandex_logo);
        this.nextButton = (Button) view.findViewById(R.id.button_second_next);
        this.restoreButton = (Button) view.findViewById(R.id.button_neophonish_restore);
        Button forgotPasswordButton = (Button) view.findViewById(R.id.button_forgot_password);
        TextView textView = (TextView) view.findViewById(R.id.text_message);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.edit_password_layout);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.layout_avatar);

        // The restore button's listener is set in both modes; updateVisibility decides whether the
        // button is shown.
        this.restoreButton.setOnClickListener((v) -> PasswordFragment.this.onRestorePasswordClick(v));

        // Magic-link mode: the password field and forgot-password button are set to GONE (8). The
        // main button starts the magic link, and the secondary button is made VISIBLE (0) for SMS
        // login.
        if (this.stateHelper.isMagicLinkPrimary()) {
            textInputLayout.setVisibility(8);
            forgotPasswordButton.setVisibility(8);
            buttonNext.setText(R.string.passport_login_magiclink_button);
            buttonNext.setOnClickListener((v) -> onMagicLinkClick(v));
            this.nextButton.setText(R.string.passport_auth_by_sms_button);
            this.nextButton.setVisibility(0);
            this.nextButton.setOnClickListener((v) -> onSmsButtonClick(v));
        } else {
            // Password mode: the main button submits whatever the field holds, and forgot-password
            // opens the restore web page.
            buttonNext.setOnClickListener((v) -> PasswordFragment.this.onPasswordSubmit(text, v));
            forgotPasswordButton.setOnClickListener((v) -> PasswordFragment.this.onForgotPasswordClick(v));
            if (this.stateHelper.hasSecondaryAction()) {
                buttonNext.setText(R.string.passport_enter_with_password_button);
                this.nextButton.setText(this.stateHelper.getSecondaryActionText());
                this.nextButton.setVisibility(0);
                this.nextButton.setOnClickListener(this.stateHelper.createSecondaryActionListener(viewModel, currentTrack, this.eventReporter));
            }
            // Each edit clears any shown error.
            text.addTextChangedListener(new TextWatcherAdapter((editable) -> onPasswordTextChanged(editable)));
            // When OTP is available, the avatar is hidden and a message is shown. If the track has
            // both a phone and a login, the message names both; if either is null, the display
            // login is used.
            if (this.authHelper.isAvailable(AuthMethod.OTP)) {
                textInputLayout.setHint(PasswordFragment.this.getString(R.string.passport_totp_placeholder));
                this.hintVisibility = 8;
                frameLayout.setVisibility(8);
                textView.setVisibility(0);
                if (currentTrack.getPhoneNumber() == null || currentTrack.getLogin() == null) {
                    textView.setText(PasswordFragment.this.getString(R.string.passport_password_enter_text_yakey, currentTrack.getDisplayLogin(PasswordFragment.this.getString(R.string.passport_ui_language))));
                } else {
                    textView.setText(PasswordFragment.this.getString(R.string.passport_password_enter_text_for_phone_w_login_yakey, currentTrack.getPhoneNumber(), currentTrack.getLogin()));
                }
            } else {
                textInputLayout.setHint(PasswordFragment.this.getString(R.string.passport_password_enter_placeholder));
                this.hintVisibility = 0;
            }
        }
        // Team environments never offer forgot-password, whatever mode was chosen above.
        if (currentTrack.getProperties().getFilter().getPrimaryEnvironment().isTeam()) {
            forgotPasswordButton.setVisibility(8);
        }
        // Focus goes to the field only on first creation (bundle is null) and only when no logo is
        // shown.
        if (bundle == null && !this.stateHelper.isLogoVisible()) {
            focusView(text);
        }
        commonViewModel.keyboardVisible.observe(getViewLifecycleOwner(), (visible) -> PasswordFragment.this.updateVisibility(visible));
    }

    /**
     * action and uid may be null; onCreate skips a null action, and a null uid is read back as
     * null.
     */
    public static PasswordFragment newInstance(AuthTrack authTrack, Uid uid, boolean z, Action action) {
        PasswordFragment passwordFragment = BaseDomikFragment.createWithArguments(authTrack, PasswordFragment::new);
        Bundle arguments = Preconditions2.checkNotNull(passwordFragment.getArguments());
        arguments.putParcelable(ARG_ERROR_CODE, action);
        arguments.putParcelable(ARG_UID_FOR_RELOGIN, uid);
        arguments.putBoolean(ARG_ACCOUNT_CHANGING_ALLOWED, z);
        return passwordFragment;
    }

    @Override
    public void setLoading(boolean z) {
        super.setLoading(z);
        // Reads nextButton, so this must not run before onViewCreated has bound it.
        this.nextButton.setEnabled(!z);
    }

    private void updateVisibility(Boolean bool) {
        // Keyboard shown: logos, the secondary button and the restore button are all GONE, to
        // leave room for input.
        if (bool.booleanValue()) {
            this.spaceLogo.setVisibility(8);
            this.yandexLogo.setVisibility(8);
            this.nextButton.setVisibility(8);
            this.restoreButton.setVisibility(8);
            return;
        }
        // Keyboard hidden: each view follows its StateHelper flag. For example, with the logo
        // visible, no secondary action and no restore, both logos are VISIBLE (0) and both buttons
        // are GONE (8).
        boolean e = this.stateHelper.hasSecondaryAction();
        boolean d = this.stateHelper.isNeoPhonishRestoreVisible();
        boolean c = this.stateHelper.isLogoVisible();
        View view = this.spaceLogo;
        int i = 0;
        int i2 = c ? 0 : 8;
        view.setVisibility(i2);
        this.yandexLogo.setVisibility(i2);
        this.nextButton.setVisibility(e ? 0 : 8);
        Button button = this.restoreButton;
        if (!d) {
            i = 8;
        }
        button.setVisibility(i);
    }

    private void bindDisplayName(TextView textView, TextView textView2) {
        // A display name takes priority and hides the second line. Otherwise the display login is
        // shown, with the phone number on the second line when the track has one.
        if (currentTrack.getDisplayName() != null) {
            textView.setText(currentTrack.getDisplayName());
            textView2.setVisibility(8);
            return;
        }
        textView.setText(currentTrack.getDisplayLogin(getString(R.string.passport_ui_language)));
        if (currentTrack.getPhoneNumber() != null) {
            textView2.setText(currentTrack.getPhoneNumber());
        } else {
            textView2.setVisibility(8);
        }
    }

    private void loadAvatar(ImageView imageView) {
        MasterAccount account = currentTrack.getMasterAccount();
        // No account, no avatar URL, or an avatar flagged empty means only the placeholder is
        // shown and nothing is loaded.
        if (account == null || account.getAvatarUrl() == null || account.isAvatarEmpty()) {
            imageView.setImageResource(R.drawable.passport_next_avatar_placeholder);
            return;
        }
        // The load runs asynchronously. A failure is only logged, so the placeholder set below
        // stays in place.
        this.avatarRequest = this.avatarLoader.loadCachedBitmap(account.getAvatarUrl()).async().subscribe((bitmap) -> imageView.setImageBitmap(bitmap), (error) -> Logger.error("Load avatar failed", error));
        imageView.setImageResource(R.drawable.passport_next_avatar_placeholder);
    }

    private void startRestorePassword(AuthTrack authTrack) {
        this.eventReporter.reportForgotPasswordClick();
        // The identifier is trimmed when present and null otherwise. The web page's result returns
        // to onActivityResult with request code 102.
        startActivityForResult(WebViewActivity.createIntent(authTrack.getEnvironment(), requireContext(), authTrack.getProperties().getTheme(), WebViewActivity.WebViewMode.WEB_RESTORE_PASSWORD, UrlHelper.forLogin(authTrack.getIdentifier() != null ? authTrack.requireIdentifier().trim() : null)), 102);
    }


    @Override // com.yandex.passport.core.ui.domik.base.BaseDomikFragment
    public PasswordViewModel buildPresenter(PassportProcessComponent component) {
        // Sets the base reporter from the given component. The view model itself comes from
        // getComponent(), not from that argument.
        reporter = component.getStatefulReporter();
        return getComponent().getPasswordViewModel();
    }


    private void onRestorePasswordClick(View view) {
        viewModel.restore(currentTrack);
    }

    private void onPasswordTextChanged(Editable editable) {
        hideError();
    }

    private void onPasswordSubmit(EditText text, View view) {
        eventReporter.reportPasswordSubmit();
        String password = text.getText().toString();
        // The submitted track is the one returned by withPassword for the text typed at click
        // time.
        viewModel.startAuth(currentTrack.withPassword(password));
    }
}
