/*
 * Common base for the flow's screen fragments. onCreate pulls the track from the arguments and
 * obtains the activity-scoped CommonViewModel and the reporters. onViewCreated applies the font
 * and looks up the optional next button, error text, progress bar and scroll view. handleState
 * routes each error to an inline message, an external action, a blocking fatal dialog, a field
 * error or the shared view model. onStart replays errors parked in the shared view model, and
 * screen analytics start in onStart and stop in onStop unless the entry type is NONE.
 */
package com.yandex.passport.internal.ui.base2;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.passport.R;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.ui.shared.PasswordAnalytics;
import com.yandex.passport.ui.shared.WarningDialogBuilder;
import com.yandex.passport.autologin.ui.BaseFragment;
import com.yandex.passport.domik.result.BaseActivity;
import com.yandex.passport.domik.result.CommonViewModel;
import com.yandex.passport.domik.result.DomikStateHolder;
import com.yandex.passport.core.ui.domik.Environment;
import com.yandex.passport.domik.result.RegTrack;
import com.yandex.passport.domik.di.LoginComponent;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.ui.util.ViewUtils;

import java.util.concurrent.Callable;

public abstract class BaseDomikFragment<V extends BaseViewModel, T extends BaseActivity> extends BaseFragment<V> {

  public static final int REQUEST_CODE_FIRST = 100;
  public static final int REQUEST_CODE_SECOND = 101;
  public static final int REQUEST_CODE_THIRD = 102;

  /** Track read from the fragment arguments. */
  public T track;
  public Button nextButton;
  public ProgressBar progressBar;
  public TextView errorText;
  public ScrollView scrollView;

  /**
   * Scoped to the activity, so pending and fatal errors set by one screen are seen by the next
   * screen in onStart.
   */
  public CommonViewModel sharedViewModel;

  @Nullable
  public Typeface typeface;

  /** Second names some screens use for the view model, the track, the shared view model and the next button. */
  public V viewModel;
  public T currentTrack;
  public T authTrack;
  public CommonViewModel commonViewModel;
  public Button buttonNext;
  public Button confirmButton;

  public StatefulReporter reporter;
  /** The name the phone screens use for reporter. */
  public StatefulReporter statefulReporter;
  public EventReporter errorSender;
  public PasswordAnalytics navigator;
  public static final float ERROR_TEXT_SCALE = 1.2f;

  @Nullable
  public abstract StatefulReporter.AnalyticsStyle getEntryType();

  /**
   * Any exception from the creator is rethrown unchecked. The arguments hold a copy of everything
   * track.toBundle returns, and onCreate expects the track to be there under the key "track".
   */
  public static <F extends BaseDomikFragment> F createWithArguments(@NonNull BaseActivity track, Callable<F> fragmentCreator) {
    final F fragment;
    try {
      fragment = fragmentCreator.call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    Bundle bundle = new Bundle();
    bundle.putAll(track.toBundle());
    fragment.setArguments(bundle);
    return fragment;
  }

  /** The name the registration screens create themselves by. */
  public static <F extends BaseDomikFragment> F baseNewInstance(@NonNull BaseActivity track, Callable<F> fragmentCreator) {
    return createWithArguments(track, fragmentCreator);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    sharedViewModel = ViewModelProviders.of(requireActivity()).get(CommonViewModel.class);

    Bundle arguments = Preconditions2.checkNotNull(getArguments());
    // Missing arguments or a missing track fail here through checkNotNull.
    track = Preconditions2.checkNotNull(arguments.getParcelable("track"));

    PassportProcessComponent component = DaggerWrapper.getComponent();
    reporter = statefulReporter = component.getStatefulReporter();
    errorSender = component.getEventReporter();
    navigator = component.getPasswordAnalytics();

    // Without this call, the options menu callbacks of subclasses, such as the skip item, would
    // never run.
    setHasOptionsMenu(true);
    currentTrack = authTrack = track;
    commonViewModel = sharedViewModel;
    super.onCreate(savedInstanceState);
    viewModel = presenter;
  }

  @Override
  public void onStart() {
    // A pending error is handed to the presenter once and then cleared, so the next start does not
    // show it again.
    Action action = sharedViewModel.getPendingError();
    if (action != null) {
      presenter.getErrorEvent().setValue(action);
      sharedViewModel.setPendingError(null);
    }

    // The fatal error is not cleared here, so every start while it stays set retries or reports it
    // again.
    action = sharedViewModel.getFatalError();
    if (action != null) {
      retryOrShowError(action);
    }

    super.onStart();
    // Screens with entry type NONE skip all analytics. Otherwise the registration origin is taken
    // from a RegTrack, or reset to null for other tracks, before the screen start is reported.
    if (getEntryType() != StatefulReporter.AnalyticsStyle.NONE) {
      if (track instanceof RegTrack) {
        reporter.setRegOrigin(((RegTrack) track).getRegOrigin());
      } else {
        reporter.setRegOrigin((RegTrack.RegTrackStage) null);
      }
      beginReporting();
    }
  }

  public void beginReporting() {
    reporter.reportScreenStarted(getEntryType());
  }

  public void endReporting() {
    reporter.reportScreenStopped(getEntryType());
  }

  @Override
  public void onStop() {
    super.onStop();
    // Uses the same check as onStart, so every reported start gets a matching stop.
    if (getEntryType() != StatefulReporter.AnalyticsStyle.NONE) {
      endReporting();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // If the font resource is missing, typeface stays null and null is applied to the input
    // layouts.
    try {
      typeface = ResourcesCompat.getFont(requireContext(), R.font.ys_text_regular);
    } catch (Resources.NotFoundException ignore) {
    }
    applyTypeface(view);

    super.onViewCreated(view, savedInstanceState);
    nextButton = (Button) view.findViewById(R.id.button_next);
    errorText = (TextView) view.findViewById(R.id.text_error);
    progressBar = (ProgressBar) view.findViewById(R.id.progress);
    scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
    buttonNext = confirmButton = nextButton;
    if (progressBar != null) {
      ViewUtils.tintIndeterminate(progressBar, R.color.passport_progress_bar);
    }
  }

  /**
   * Walks the view tree depth-first. A TextInputLayout gets the typeface and its children are not
   * visited; views that are not ViewGroups are left alone.
   */
  private void applyTypeface(@NonNull View view) {
    if (view instanceof TextInputLayout) {
      ((TextInputLayout) view).setTypeface(typeface);
      return;
    }

    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        applyTypeface(group.getChildAt(i));
      }
    }
  }

  /**
   * The mapped message is scaled to 1.2 times its size over its whole length, stored in the shared
   * view model, and passed to announce with the fragment's view.
   */
  public void showErrorMessage(@NonNull String errorCode) {
    final SpannableStringBuilder builder = SpannableStringBuilder.valueOf(
        getString(presenter.errorMapper.getErrorMessage(errorCode))
    );
    builder.setSpan(new RelativeSizeSpan(ERROR_TEXT_SCALE), 0, builder.length(), 0);
    sharedViewModel.setErrorMessage(builder);

    PasswordAnalytics.Reporter.announce(getView(), builder);
  }

  /** The hardware back button, before the activity goes back a screen. */
  public void onBackPressed() {
    reporter.reportBackPressed(getEntryType());
  }

  public void hideError() {
    errorText.setVisibility(View.INVISIBLE);
  }

  /**
   * The checks run in a fixed order: common, external, fatal, then the subclass's custom codes.
   * Anything else goes to the shared view model, and a code that matches an earlier test never
   * reaches a later one.
   */
  @Override
  public void handleState(@NonNull Action action) {
    final String errorCode = action.getCode();
    reporter.reportError(action);

    DomikStateHolder errors = presenter.getErrorMapper();
    if (errors.isCommonError(errorCode)) {
      showErrorMessage(errorCode);
    } else if (errors.isExternalAction(errorCode)) {
      handleExternalAction(action);
    } else if (errors.isFatalError(errorCode)) {
      showFatalErrorDialog(action);
    } else if (isCustomErrorCode(errorCode)) {
      showFieldError(errors, errorCode);
    } else {
      sharedViewModel.showError(action);
    }
  }

  public abstract boolean isCustomErrorCode(@NonNull String errorCode);

  @Override
  public void setLoading(boolean isLoading) {
    // Both views are optional in layouts, so each is touched only if onViewCreated found it.
    if (progressBar != null) {
      progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }

    if (nextButton != null) {
      nextButton.setEnabled(!isLoading);
    }
  }

  /**
   * Subclasses return true to retry through the shared view model instead of reporting the error
   * as fatal.
   */
  public boolean isRetryable() {
    return false;
  }

  private void retryOrShowError(@NonNull Action action) {
    if (isRetryable()) {
      sharedViewModel.retry();
    } else {
      sharedViewModel.reportFatalError(action);
    }
  }

  public LoginComponent getComponent() {
    final Environment activity = (Environment) requireActivity();
    return activity.getLoginComponent();
  }

  /** The registration screens' name for the login component. */
  public LoginComponent getDomikComponent() {
    return getComponent();
  }

  public void showFieldError(@NonNull DomikErrors errorMapper, @NonNull String errorCode) {
    // Layouts without text_error ignore field errors.
    if (errorText == null) {
      return;
    }

    errorText.setText(errorMapper.getErrorMessage(errorCode));
    errorText.setVisibility(View.VISIBLE);
    PasswordAnalytics.Reporter.sendFocusEvent(errorText);
    if (scrollView != null) {
      // Posted so the scroll runs after the error text is laid out and its bottom is known.
      scrollView.post(this::scrollToError);
    }
  }

  private void scrollToError() {
    scrollView.smoothScrollTo(0, errorText.getBottom());
  }

  private void onDialogRetry(@NonNull Action action, DialogInterface dialogInterface, int i) {
    retryOrShowError(action);
  }

  public void showFatalErrorDialog(@NonNull Action action) {
    final DomikStateHolder errors = presenter.getErrorMapper();

    // The dialog cannot be cancelled or dismissed by an outside touch. Its single button, which
    // retries or reports the fatal error, is the only way out.
    trackDialog(new WarningDialogBuilder(requireContext())
        .setTitle(errors.getFatalErrorTitle(requireContext()))
        .setMessage(errors.getErrorMessage(action.getCode()))
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .setPositiveButton(R.string.passport_fatal_error_dialog_button,
            (dialog1, which) -> onDialogRetry(action, dialog1, which))
        .create()).show();
  }

  private void handleExternalAction(@NonNull Action action) {
    final String errorCode = action.getCode();
    // This code hands the track's login properties to the getEulaHandler result. Other external
    // codes are shown through the shared view model and reported again.
    if ("action.required_external_or_native".equals(errorCode)) {
      LoginComponent component = getComponent();
      component.getEulaHandler().handle(track.getProperties());
    } else {
      sharedViewModel.showError(action);
      reporter.reportError(action);
    }
  }

  private void showAndReportError(@NonNull Action action) {
    sharedViewModel.showError(action);
    reporter.reportError(action);
  }
}
