/*
 * Base phone-entry screen for the domik flow. It inflates the phone layout, formats input as a
 * phone number, prefills the country prefix and leaves the final submit to subclasses. On the
 * first resume it launches the SMS retriever's intent sender with request code 100 and sets a flag
 * that survives recreation, so the request is not repeated. The result arrives in
 * onActivityResult, which fills the field and submits. The logo, spacers and legal text switch
 * between two layouts depending on loading state and theme attributes.
 */
package com.yandex.passport.domik.registration;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import com.yandex.passport.R;
import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.core.sms.SmsRetrieverHelper;
import com.yandex.passport.ui.shared.PasswordAnalytics;
import com.yandex.passport.domik.result.BaseActivity;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.internal.ui.base2.BaseViewModel;
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter;
import com.yandex.passport.webcase.PlainUrlWebCase;
import com.yandex.passport.internal.ui.util.CountryCodes;
import com.yandex.passport.internal.ui.util.ViewUtils;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

public abstract class BasePhoneFragment<V extends BaseViewModel, T extends BaseActivity> extends BaseDomikFragment<V, T>
{

    public static final String TAG = "com.yandex.passport.a.t.i.h.k";

    /**
     * Bundle key for hintRequestSent; it is written in onSaveInstanceState and read back in
     * onCreateView.
     */
    public static final String KEY_HINT_REQUEST_SENT = "hint-request-sent";

    /**
     * One-shot guard for the SMS retriever request. onResume sets it even when the launch throws,
     * so a failed launch is not retried.
     */
    public boolean hintRequestSent = false;

    public Space topSpacer;
    public Space bottomSpacer;
    public EditText phoneEditText;
    public TextView messageTextView;
    public View logoView;
    public TextView legalTextView;
    public Button nextButton2;
    /**
     * Set in onCreate; supplies the retriever intent and pulls the code out of its result.
     */
    public SmsRetrieverHelper authTrackerHolder;
    /**
     * Set in onCreate; its getUiLanguage value is the country passed to the phone formatter on API
     * 21+.
     */
    public ApiConfig2 phoneFormatterProvider;
    /**
     * Theme flag; when true, the phone field gets focus back after an SMS result and on later
     * resumes.
     */
    public boolean keyboardShowed;
    /**
     * True only when the theme defines passportUberLogo; the logo layout needs it.
     */
    public boolean uberLogoVisible;

    /**
     * The logo shows only when not loading, keyboardShowed is false and uberLogoVisible is true;
     * spacers and legal text then become GONE (8), otherwise VISIBLE (0). For example,
     * loading=true always hides the logo and shows the spacers and legal text.
     */
    private void updateLogoVisibility(boolean loading)
    {
        boolean shouldShowExtendedLayout;
        if (!loading && !keyboardShowed && uberLogoVisible) {
            shouldShowExtendedLayout = true;
        } else {
            shouldShowExtendedLayout = false;
        }
        this.logoView.setVisibility(shouldShowExtendedLayout ? 0 : 8);
        this.topSpacer.setVisibility(shouldShowExtendedLayout ? 8 : 0);
        this.bottomSpacer.setVisibility(shouldShowExtendedLayout ? 8 : 0);
        this.legalTextView.setVisibility(shouldShowExtendedLayout ? 8 : 0);
    }

    private void onPhoneTextChanged(Editable text)
    {
        hideError();
    }

    /**
     * Legal links open in an in-app WebView in legal-view mode, always against
     * Environment.PRODUCTION and in the track's theme.
     */
    private void openLegal(String url)
    {
        Intent intent = WebViewActivity.createIntent(Environment.PRODUCTION, requireContext(), track.getProperties().getTheme(), WebViewActivity.WebViewMode.VIEW_LEGAL, PlainUrlWebCase.createBundle(url));

        startActivity(intent);
    }

    private void onNextClick(View v)
    {
        // The press is reported before submit runs, so the analytics event comes before any work
        // submit does.
        reporter.reportNextPressed();

        submit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 100 is the request code used in onResume
        if (requestCode == 100) {
            // A non-null code is put into the phone field and submitted at once. With a null code
            // nothing is filled in; focus is still restored if keyboardShowed is set. super runs
            // for every request code.
            String smsCode = authTrackerHolder.getSmsCode(resultCode, data);
            if (smsCode != null) {
                phoneEditText.setText(smsCode);
                submit();
            }
            if (keyboardShowed) {
                focusView(phoneEditText);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Dependencies and theme flags are read before super.onCreate, so they are already set
        // when the base class's creation logic runs.
        PassportProcessComponent component = DaggerWrapper.getInstance();
        authTrackerHolder = component.getAuthTrackerHolder();
        phoneFormatterProvider = component.getApiConfig2();

        keyboardShowed = ViewUtils.getThemeBoolean(requireActivity().getTheme(),
                R.attr.passportPhoneNumberScreenKeyboardShowed);
        uberLogoVisible = ViewUtils.hasThemeAttribute(requireActivity().getTheme(), R.attr.passportUberLogo);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.passport_fragment_domik_registration_phone, container, false);
        // Restores the one-shot flag so that a recreated fragment does not launch the SMS
        // retriever request again.
        if (savedInstanceState != null) {
            hintRequestSent = savedInstanceState.getBoolean(KEY_HINT_REQUEST_SENT, false);
        }
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The first resume only launches the request. Focusing the field and passing the message
        // text to announce happen on later resumes.
        if (!hintRequestSent) {
            try {
                Logger.d("startIntentSenderForResult");
                // Request code 100 routes the result to onActivityResult; no fill-in intent, flags
                // or options are passed.
                startIntentSenderForResult(authTrackerHolder.getSmsRetrieverIntent(), 100, null, 0, 0, 0, null);
            } catch (Exception e) {
                Logger.e("Failed to send intent for SmsRetriever", e);
                // Failures are logged and sent to errorSender rather than rethrown, so the screen
                // still opens.
                errorSender.reportError(e);
            }
            hintRequestSent = true;
        } else {
            if (keyboardShowed) {
                focusView(phoneEditText);
            }
            View view = getView();
            CharSequence text = messageTextView.getText();
            PasswordAnalytics.Reporter.announce(
                    view,
                    text);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putBoolean(KEY_HINT_REQUEST_SENT, hintRequestSent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        View phoneLayout = view.findViewById(R.id.edit_phone_number);
        this.phoneEditText = (EditText) phoneLayout;
        phoneLayout = view.findViewById(R.id.text_message);
        messageTextView = (TextView) phoneLayout;

        phoneLayout = view.findViewById(R.id.image_logo);
        logoView = phoneLayout;
        phoneLayout = view.findViewById(R.id.spacer_1);
        topSpacer = (Space) phoneLayout;
        phoneLayout = view.findViewById(R.id.spacer_2);
        bottomSpacer = (Space) phoneLayout;
        phoneLayout = view.findViewById(R.id.text_legal);
        legalTextView = (TextView) phoneLayout;

        phoneLayout = view.findViewById(R.id.button_lite_next);
        nextButton2 = (Button) phoneLayout;

        ViewUtils.setEulaText(reporter,
                DaggerWrapper.getInstance().getProperties(),
                legalTextView,
                url -> openLegal(url));

        // On API 21+ the formatter uses the country from getUiLanguage; older versions use the
        // formatter's no-argument form, which takes the default locale.
        final PhoneNumberFormattingTextWatcher phoneFormatter;
        if (Build.VERSION.SDK_INT >= 21) {
            String countryCode = phoneFormatterProvider.getUiLanguage();
            phoneFormatter = new PhoneNumberFormattingTextWatcher(countryCode);
        } else {
            phoneFormatter = new PhoneNumberFormattingTextWatcher();
        }
        phoneEditText.addTextChangedListener(phoneFormatter);
        phoneEditText.addTextChangedListener(new TextWatcherAdapter(editable -> onPhoneTextChanged(editable)));
        // The field starts with the device's country prefix, and the cursor moves to its end so
        // typing continues after the prefix.
        phoneEditText.setText(CountryCodes.getCountryPrefix(requireContext()));
        phoneEditText.setSelection(phoneEditText.getText().length());

        // Taps run onNextClick, which reports the press and then calls submit.
        nextButton.setOnClickListener(v -> onNextClick(v));

        // Each loading change from the view model runs updateLogoVisibility again, tied to the
        // view's lifecycle.
        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> updateLogoVisibility((boolean) loading));
    }

    @Override
    public boolean isCustomErrorCode(String code)
    {
        return true;
    }

    /**
     * Subclasses perform the actual submission; it is called from the next button and when an SMS
     * code comes back.
     */
    public abstract void submit();

    /**
     * Always false here unless a subclass overrides it.
     */
    public boolean shouldShowKeyboard()
    {
        return false;
    }
}
