/*
 * Drives the first login screen, where the user types a login or a phone number. On view creation
 * the fragment may ask the shared view model for a saved smart lock account. The form then stays
 * hidden behind a progress bar until applySavedAccount gets a result or showLoginRunnable fires
 * after three seconds. Submitting hands an AuthTrack to the presenter's loginInteraction, and an
 * account-not-found report from the presenter leads either to an error or to registration. Social,
 * phone, Sberbank, forgot-login and registration actions are routed through the component's
 * routers.
 */
package com.yandex.passport.internal.ui.domik.callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.passport.R;
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;
import com.yandex.passport.domik.result.RegTrack;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.internal.ui.social.SocialButtonsHolder;
import com.yandex.passport.internal.util.LogoController;
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.ui.util.StringUtil;
import com.yandex.passport.internal.ui.util.UiController;
import com.yandex.passport.internal.ui.util.ViewUtils;
import com.yandex.passport.internal.widget.KeyboardDetectorLayout;

public class IdentifierFragment extends BaseDomikFragment<IdentifierViewModel, AuthTrack> {
    /**
     * How long, in milliseconds, the form stays hidden waiting for a smart lock answer before
     * showLoginRunnable restores it; 3000 gives three seconds.
     */
    public static final int AUTO_REQUEST_DELAY_MS = 3000;
    public static final String ERROR_CODE_KEY = "error-code";
    public static final String SMARTLOCK_REQUEST_SENT_KEY = "smartlock-request-sent";
    public static final String TAG = "com.yandex.passport.a.t.i.k.c";
    public View contentView;
    public KeyboardDetectorLayout keyboardDetector;
    public EditText loginInput;
    public ProgressBar progressBar;
    public ViewGroup socialButtons;
    public View socialMessage;
    public SocialButtonsHolder socialAuthButtons;
    public LogoController yandexLogoController;
    /**
     * Holds the saved account read from the fragment arguments in onCreate, replaced later by
     * applySavedAccount. onSubmitClick uses it only when the typed login matches its login
     * exactly.
     */
    public SmartLockResult savedAccountArgs;
    /**
     * A single shared watcher instance, so onLoginTextChanged removes exactly the object it may
     * have added and never attaches it twice.
     */
    public final PhoneNumberFormattingTextWatcher phoneFormatter = new PhoneNumberFormattingTextWatcher();
    /**
     * Becomes true once a smart lock request is posted, so requestSmartlockIfNeeded does not post
     * a second one. onSaveInstanceState and onCreate carry it through saved state.
     */
    public boolean smartlockRequestSent = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks in applySavedAccount and onDestroyView can
     * cancel the pending timeout.
     */
    public final Runnable showLoginRunnable = new ViewStateRunnable(this);

    // Accessors used by ViewStateRunnable.
    public static ProgressBar getProgressBar(IdentifierFragment fragment) {
        return fragment.progressBar;
    }

    public static View getContentView(IdentifierFragment fragment) {
        return fragment.contentView;
    }

    public static EditText getLoginInput(IdentifierFragment fragment) {
        return fragment.loginInput;
    }

    public static boolean shouldShowSmartlock(IdentifierFragment fragment) {
        return fragment.shouldShowSmartlock();
    }

    private void onContinueClick(View v2) {
        onSubmitClick();
    }

    /**
     * Forgot-login, phone registration and the registration menu item all call
     * startRegistrationForUid with a RegTrack made from the current track. Only the stage and the
     * reported events differ: LOGIN_RESTORE here, REGISTRATION for the other two.
     */
    private void onRestoreLoginClick(View v2) {
        this.reporter.reportForgotLogin();
        this.reporter.reportScreenSuccess(PassportEvents.AuthResultEvent.restoreLogin);
        DomikRouter interactor = getComponent().getDomikRouter();
        AuthTrack track = this.track;
        RegTrack.RegTrackStage stage = RegTrack.RegTrackStage.LOGIN_RESTORE;
        interactor.startRegistrationForUid(RegTrack.Companion.fromAuthTrack(track, stage));
    }

    private void onSberbankClick(View v2) {
        this.presenter.startSberbankLogin(this.track);
    }

    private void onSocialClick(View buttonView) {
        SocialConfiguration configuration = this.socialAuthButtons.getSocialConfiguration(buttonView);
        this.reporter.reportLoginSocialClick(configuration);
        this.reporter.reportScreenSuccess(PassportEvents.AuthResultEvent.social);
        getComponent().getDomikRouter().startSocialAuthorization(true, configuration, true, null);
    }

    // Phone numbers typed with a leading "+" get formatted as they are entered.
    private void onLoginTextChanged() {
        // Removing the watcher first keeps the list free of duplicates. Text starting with "+"
        // ends up with exactly one formatter; any other text, such as a plain login, gets none.
        this.loginInput.removeTextChangedListener(this.phoneFormatter);
        if (this.loginInput.getText().toString().startsWith("+")) {
            this.loginInput.addTextChangedListener(this.phoneFormatter);
        }
    }

    private void bindAuthMessage(View root) {
        ViewUtils.setTextOrHide((TextView) root.findViewById(R.id.text_message), this.track.getProperties().getVisualProperties().getAuthMessage());
    }

    private void initYandexLogo(View root) {
        ImageView logo = (ImageView) root.findViewById(R.id.passport_auth_yandex_logo);
        UiController uiController = DaggerWrapper.getComponent().getUiController();
        (this.yandexLogoController = new LogoController(uiController)).bind(logo);
    }

    private void initForgotLoginButton(View root) {
        Button forgotLoginButton = (Button) root.findViewById(R.id.button_forgot_login);
        forgotLoginButton.setOnClickListener(view -> onRestoreLoginClick(view));
        // In the team environment the forgot-login button is set to GONE (8). The registration
        // menu item follows the same rule in onCreateOptionsMenu.
        if (this.track.getProperties().getFilter().getPrimaryEnvironment().isTeam()) {
            forgotLoginButton.setVisibility(8);
        }
    }

    private void updateHint(View root) {
        int textRes;
        // Any variant other than LOGIN or PHONE falls through to the combined login-or-phone
        // placeholder.
        switch (this.track.getProperties().getVisualProperties().getIdentifierHintVariant()) {
            case LOGIN:
                textRes = R.string.passport_credentials_login_placeholder;
                break;
            case PHONE:
                textRes = R.string.passport_reg_account_enter_phone_number;
                break;
            default:
                textRes = R.string.passport_credentials_login_or_phone_placeholder;
                break;
        }
        ((TextInputLayout) root.findViewById(R.id.layout_login)).setHint(getString(textRes));
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.smartlockRequestSent = savedInstanceState.getBoolean(SMARTLOCK_REQUEST_SENT_KEY, false);
        }
        this.errorSender = DaggerWrapper.getComponent().getErrorSender();
        // newInstance always stores this key, possibly with a null value. Only a non-null Action
        // is forwarded to the presenter's error event.
        Action errorCode = (Action) requireArguments().getParcelable(ERROR_CODE_KEY);
        if (errorCode != null) {
            this.presenter.getErrorCodeEvent().setValue(errorCode);
        }
        setHasOptionsMenu(true);
        Bundle args = requireArguments();
        this.savedAccountArgs = SmartLockResult.Companion.fromBundle(args);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_domik_identifier, menu);
        menu.findItem(R.id.action_registration).setVisible(!this.track.getProperties().getFilter().getPrimaryEnvironment().isTeam());
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_identification, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        ViewUtils.hideKeyboard(getView());
        // Cancelling the pending timeout stops ViewStateRunnable from touching views after they
        // are gone. The two observers were subscribed with the fragment rather than the view
        // lifecycle owner, so they must be removed here by hand.
        this.handler.removeCallbacks(this.showLoginRunnable);
        this.sharedViewModel.smartLockResult.removeObservers(this);
        this.yandexLogoController.release();
        this.presenter.accountNotFound.removeObservers(this);
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_registration) {
            return super.onOptionsItemSelected(item);
        }
        this.reporter.reportIdentifierRegistration();
        this.reporter.reportScreenSuccess(PassportEvents.AuthResultEvent.registration);
        DomikRouter interactor = getComponent().getDomikRouter();
        AuthTrack track = this.track;
        RegTrack.RegTrackStage stage = RegTrack.RegTrackStage.REGISTRATION;
        interactor.startRegistrationForUid(RegTrack.Companion.fromAuthTrack(track, stage));
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(SMARTLOCK_REQUEST_SENT_KEY, this.smartlockRequestSent);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loginInput = (EditText) view.findViewById(R.id.edit_login);
        this.socialButtons = (ViewGroup) view.findViewById(R.id.scroll_social_buttons);
        this.socialMessage = view.findViewById(R.id.text_social_message);
        this.contentView = view.findViewById(R.id.content);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_common);
        ViewUtils.tintProgressBar(requireContext(), this.progressBar, R.color.passport_progress_bar);
        // The watchers are attached before requestSmartlockIfNeeded runs, so an email prefilled
        // from the track also goes through hideError and the phone-format check.
        this.loginInput.addTextChangedListener(new TextWatcherAdapter(editable -> onLoginTextChanged(view, editable)));
        this.nextButton.setOnClickListener(view2 -> onContinueClick(view2));
        initForgotLoginButton(view);
        requestSmartlockIfNeeded();
        initSocialButtons();
        initSberbankButton();
        updateHint(view);
        bindAuthMessage(view);
        initYandexLogo(view);
        this.sharedViewModel.smartLockEnabled.observe(getViewLifecycleOwner(), enabled -> updateSocialVisibility(enabled));
        this.sharedViewModel.smartLockResult.subscribe(this, result -> applySavedAccount(result));
        this.presenter.accountNotFound.subscribe(this, authTrack -> onAccountLookupResult(authTrack));
        // prepareView runs only when shouldShowSmartlock is false. Otherwise the input is focused
        // by ViewStateRunnable or applySavedAccount when a smart lock wait ends.
        if (!shouldShowSmartlock()) {
            prepareView(view);
        }
    }

    private boolean isSocialAuthAvailable() {
        AccountFilter filter = this.track.getProperties().getFilter();
        // True when social accounts are not excluded, when phonish accounts are included, or when
        // the visual properties enable social authorization. For example, excludeSocial true with
        // the other two false gives false, and the social row is hidden.
        return !filter.getExcludeSocial() || filter.getIncludePhonish() || this.track.getProperties().getVisualProperties().isSocialAuthorizationEnabled();
    }

    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.IDENTIFIER;
    }

    public static IdentifierFragment newInstance(AuthTrack track, Action errorCode) {
        // The error code is added to the bundle that createWithArguments built, and onCreate reads
        // it back under ERROR_CODE_KEY.
        IdentifierFragment fragment = createWithArguments(track, IdentifierFragment::new);
        Preconditions2.checkNotNull(fragment.getArguments()).putParcelable(ERROR_CODE_KEY, errorCode);
        return fragment;
    }

    private void onPhoneRegistrationClick(View v2) {
        this.reporter.reportScreenSuccess(PassportEvents.AuthResultEvent.phone);
        DomikRouter interactor = getComponent().getDomikRouter();
        AuthTrack track = this.track;
        RegTrack.RegTrackStage stage = RegTrack.RegTrackStage.REGISTRATION;
        interactor.startRegistrationForUid(RegTrack.Companion.fromAuthTrack(track, stage));
    }

    private void onSubmitClick() {
        this.reporter.reportNextPressed();
        String login = this.loginInput.getText().toString();
        // A blank field never reaches the interaction; it shows the login.empty error instead.
        if (StringUtil.isBlank(login)) {
            handleState(new Action("login.empty"));
            return;
        }
        SmartLockResult smartLockResult = this.savedAccountArgs;
        // Only an exact match with the saved login reuses the saved account. If there is a saved
        // password, the track is tagged with SMARTLOCK analytics and carries that password;
        // otherwise the current track is used as it is, apart from the email.
        if (smartLockResult != null && TextUtils.equals(login, smartLockResult.getLogin())) {
            AuthTrack trackWithPassword = this.savedAccountArgs.getPassword() != null ? this.track.withAnalyticsFrom(PassportConstants.SMARTLOCK).withPassword(this.savedAccountArgs.getPassword()) : this.track;
            this.presenter.startAuth(trackWithPassword.withEmail(this.savedAccountArgs.getLogin()));
            return;
        }
        // Any other text starts from a fresh AuthTrack built only from the properties, so no other
        // state of the current track is carried into this login.
        this.presenter.startAuth(AuthTrack.Companion.create(this.track.getProperties()).withEmail(login));
    }

    // The keyboard is shown right away only when there are no social buttons to see.
    private boolean shouldShowSmartlock() {
        if (isSocialAuthAvailable()) {
            return false;
        }
        return !ViewUtils.hasYapFeature(requireContext());
    }

    private void requestSmartlockIfNeeded() {
        if (this.smartlockRequestSent) {
            return;
        }
        // A track that already has an email and is not a magic link only prefills the field, puts
        // the caret at the end and skips smart lock.
        if (this.track.getEmail() != null && !this.track.isMagicLink()) {
            this.loginInput.setText(this.track.getEmail());
            EditText editText = this.loginInput;
            editText.setSelection(editText.length());
            return;
        }
        // From here on the form cannot be used until a result arrives or the timeout fires. The
        // input is made unfocusable, smart lock is requested through the shared view model, the
        // progress bar is shown, the content is set INVISIBLE (4) so it keeps its layout space,
        // and the menu is hidden.
        this.loginInput.setFocusable(false);
        this.sharedViewModel.smartLockRequest.postValue(true);
        this.progressBar.setVisibility(0);
        this.contentView.setVisibility(4);
        setHasOptionsMenu(false);
        this.smartlockRequestSent = true;
        this.handler.postDelayed(this.showLoginRunnable, AUTO_REQUEST_DELAY_MS);
    }

    private void initSberbankButton() {
        if (this.track.getProperties().getFilter().getIncludeSberbank()) {
            // getView() is already set here because this runs from onViewCreated. Without the
            // Sberbank filter flag, the button keeps the visibility its layout gives it.
            View sberbankButton = Preconditions2.checkNotNull(getView()).findViewById(R.id.button_sberbank);
            sberbankButton.setVisibility(0);
            sberbankButton.setOnClickListener(view -> onSberbankClick(view));
        }
    }

    @Override
    public IdentifierViewModel buildPresenter(PassportProcessComponent component) {
        // The passed component is ignored; the view model comes from getComponent(), the same
        // source this fragment uses for its routers.
        return getComponent().getIdentifierViewModel();
    }

    private void onLoginTextChanged(View contentView, Editable text) {
        hideError();
        // The error is hidden at once, but the formatter switch is posted to the view's queue, so
        // the watcher list is not changed while the EditText is still dispatching this edit.
        contentView.post(() -> onLoginTextChanged());
    }

    /**
     * The holder builds its buttons from the account filter and the social-auth flag. When social
     * auth is unavailable, both the message and the buttons are set to GONE (8).
     */
    private void initSocialButtons() {
        (this.socialAuthButtons = new SocialButtonsHolder(this.socialButtons, this.track.getProperties().getFilter(), this.track.getProperties().getVisualProperties().isSocialAuthorizationEnabled())).setOnSocialClickListener(view -> onSocialClick(view));
        this.socialAuthButtons.setOnPhoneClickListener(view -> onPhoneRegistrationClick(view));
        if (!isSocialAuthAvailable()) {
            this.socialMessage.setVisibility(8);
            this.socialButtons.setVisibility(8);
        }
    }

    private void updateSocialVisibility(Boolean smartlockEnabled) {
        // The social items are visible (0) only when social auth is available and smart lock is
        // not enabled; every other combination sets them to GONE (8).
        boolean show = isSocialAuthAvailable() && !smartlockEnabled;
        this.socialMessage.setVisibility(show ? 0 : 8);
        this.socialButtons.setVisibility(show ? 0 : 8);
    }

    private void applySavedAccount(SmartLockResult result) {
        // Cancelling first stops the timeout from running after a real result has arrived. The
        // input is then re-enabled the same way ViewStateRunnable does it.
        this.handler.removeCallbacks(this.showLoginRunnable);
        this.reporter.setScreen(getEntryType());
        this.loginInput.setFocusable(true);
        this.loginInput.setFocusableInTouchMode(true);
        this.loginInput.setEnabled(true);
        if (result.getLogin() != null) {
            this.loginInput.setText(result.getLogin());
            EditText editText = this.loginInput;
            editText.setSelection(editText.length());
            // A result from the dialog logs in at once, with SMARTLOCK analytics and the password
            // if present. Any other result only prefills the field and is kept for onSubmitClick.
            if (result.isFromDialog()) {
                AuthTrack track = this.track.withEmail(result.getLogin()).withAnalyticsFrom(PassportConstants.SMARTLOCK);
                if (result.getPassword() != null) {
                    track = track.withPassword(result.getPassword());
                }
                this.presenter.startAuth(track);
            } else {
                this.savedAccountArgs = result;
                // Copying the result into the arguments lets onCreate restore it into
                // savedAccountArgs when the fragment is recreated.
                requireArguments().putAll(result.toBundle());
            }
        } else if (shouldShowSmartlock()) {
            focusView(this.loginInput);
        }
        this.progressBar.setVisibility(8);
        this.contentView.setVisibility(0);
        setHasOptionsMenu(true);
    }

    private void onAccountLookupResult(AuthTrack authTrack) {
        // A lookup result without a track id shows the fake.account.not_found.login error instead
        // of leading to registration.
        if (authTrack.getTrackId() == null) {
            handleState(new Action("fake.account.not_found.login"));
            return;
        }
        RegRouter interactor = getComponent().getRegRouter();
        // The email is cleared before the RegTrack is built, so registration at stage
        // REGISTRATION_ACCOUNT_NOT_FOUND does not start with the looked-up login.
        AuthTrack trackWithoutLogin = authTrack.withEmail(null);
        RegTrack.RegTrackStage stage = RegTrack.RegTrackStage.REGISTRATION_ACCOUNT_NOT_FOUND;
        interactor.startRegistration(RegTrack.Companion.fromAuthTrack(trackWithoutLogin, stage));
    }

    @Override
    public boolean isCustomErrorCode(String errorCode) {
        return true;
    }

    @Override
    public boolean isRetryable() {
        return true;
    }
}
