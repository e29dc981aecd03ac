/*
 * Shows a captcha image, takes the user's answer and hands it to the view model's captchaLoader.
 * The captcha URL travels in the fragment arguments: newInstance stores it and onCreate starts the
 * first download. Later URLs arrive through captchaAnswer, whose observer downloads them.
 * Observers on the bitmap and on captchaAnswer are attached in onStart and removed in onStop, so
 * they run only while the fragment is started. A "captcha.required" error is handled here by
 * clearing the input and showing a field error, instead of going through the base handling.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.yandex.passport.R;
import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.internal.ui.theme.TextWatcherAdapter;
import com.yandex.passport.internal.ui.util.Preconditions2;

public class CaptchaFragment extends BaseDomikFragment<CaptchaViewModel, AuthTrack> {

    public static final String TAG = "com.yandex.passport.a.t.i.e.a";
    public static final String CAPTCHA_URL_KEY = "captcha_url";
    public EditText captchaInput;
    public ImageView captchaImage;

    /**
     * Reports the Next press, then submits the typed text with the track tagged
     * PassportConstants.CAPTCHA and the flag false; the text is sent as typed, with no check for
     * an empty answer.
     */
    private void submit(View view) {
        reporter.reportNextPressed();
        ((CaptchaViewModel) this.viewModel).captchaLoader.authorize(currentTrack.withAnalyticalFrom(PassportConstants.CAPTCHA), captchaInput.getText().toString(), false);
    }

    /**
     * Asks for a new captcha without an answer: the track is left untagged, the answer is null and
     * the flag is true.
     */
    private void reloadCaptcha(View view) {
        ((CaptchaViewModel) this.viewModel).captchaLoader.authorize(currentTrack, null, true);
    }
    /**
     * Returns true only for "captcha.required", the same code that handleState takes over from the
     * base class.
     */
    @Override
    public boolean isCustomErrorCode(String errorCode){
        return "captcha.required".equals(errorCode);
    }
    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.CAPTCHA_ENTRY;
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // The fragment needs arguments that hold a captcha URL, and both the bundle and the URL
        // pass through Preconditions2.checkNotNull, so newInstance is the expected way to create
        // it.
        Bundle args = Preconditions2.checkNotNull(getArguments());
        viewModel.downloadCaptcha(Preconditions2.checkNotNull(args.getString(CAPTCHA_URL_KEY)));

        // The reporter is fetched after the download has started; submit uses it, so it must be
        // set before the first click.
        reporter = DaggerWrapper.getComponent().getReporter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_authentication_captcha, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new bitmap makes the image visible, and a non-null URL posted to captchaAnswer starts
        // another download.
        viewModel.getCaptchaBitmap().observe(this, this::showCaptcha);
        ((CaptchaViewModel) viewModel).captchaAnswer.observe(this, this::showError);
    }

    @Override
    public void onStop() {
        // Removing both observers undoes onStart, so each restart leaves one observer on each
        // LiveData instead of adding more.
        viewModel.getCaptchaBitmap().removeObservers(this);
        ((CaptchaViewModel) viewModel).captchaAnswer.removeObservers(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        captchaInput = view.findViewById(R.id.edit_captcha);
        captchaImage = view.findViewById(R.id.image_captcha);
        nextButton = view.findViewById(R.id.button_next);
        // The Next button submits the answer, and the reload button fetches a new image without
        // sending one.
        nextButton.setOnClickListener(this::submit);
        view.findViewById(R.id.button_captcha_reload).setOnClickListener(this::reloadCaptcha);
        // Any edit to the answer clears the error being shown.
        captchaInput.addTextChangedListener(new TextWatcherAdapter(this::onCaptchaTextChanged));
        // INVISIBLE keeps the image's layout space while no bitmap has arrived; showCaptcha later
        // makes it visible.
        captchaImage.setVisibility(View.INVISIBLE);
        focusView(captchaInput);
    }

    public static CaptchaFragment newInstance(AuthTrack authTrack,
            String captchaUrl) {
        // createWithArguments supplies the arguments bundle, which must exist here for the URL to
        // be added to it.
        CaptchaFragment fragment = createWithArguments(authTrack, CaptchaFragment::new);
        fragment.getArguments().putString(CAPTCHA_URL_KEY, captchaUrl);
        return fragment;
    }

    /**
     * Receives each URL posted to captchaAnswer; null is ignored, and any other value starts a
     * download of that image.
     */
    private void showError(String captchaUrl) {
        if (captchaUrl != null) {
            this.viewModel.downloadCaptcha(captchaUrl);
        }
    }

    @Override
    public CaptchaViewModel buildPresenter(PassportProcessComponent component) {
        // The view model is taken from getComponent() rather than from the component passed in.
        return getComponent().getCaptchaViewModel();
    }

    private void onCaptchaTextChanged(Editable s) {
        hideError();
    }

    private void showCaptcha(Bitmap bitmap) {
        captchaImage.setImageBitmap(bitmap);
        captchaImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleState(Action error) {
        // Clearing the input drops the rejected answer, and the error is shown on the field
        // through the view model's error mapper; every other code falls through to the base
        // handling.
        if ("captcha.required".equals(error.getCode())) {
            captchaInput.setText("");
            showFieldError(viewModel.getErrorMapper(), error.getCode());
        } else {
            super.handleState(error);
        }
    }
}
