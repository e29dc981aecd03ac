/*
 * Shows a suspicious sign-in from a push payload, giving its relative time, place, IP and
 * application, with a map image and the account name. It lets the user either accept the sign-in
 * or change the password. The payload is read from the arguments in onCreate, and buildPresenter
 * hands it to the MapViewModel. View-model results are observed only between onResume and onPause.
 * The change-password data opens a web view, and that web view's result is sent back as a cookie
 * update. Finally, an account update or an authorization error finishes the activity; an error
 * first opens the account router.
 */
package com.yandex.passport.internal.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.yandex.passport.R;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.a.push.PushAccount;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.autologin.ui.BaseFragment;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.webcase.ReturnUrlWebCase;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.util.Preconditions2;

import java.io.IOException;

public class SuspiciousEnterFragment extends BaseFragment<MapViewModel> {
  public static final String PUSH_PAYLOAD_KEY = "push_payload";
  /**
   * 3 × 86,400,000 ms; used as the transition resolution, so sign-ins older than three days show
   * an absolute date instead of relative text.
   */
  public static final long THREE_DAYS_MILLIS = 259200000L;
  /**
   * onActivityResult acts on a result only when it carries this code.
   */
  public static final int REQUEST_CODE = 1;

  public TextView messageView;
  public ImageView mapImage;
  public View contentView;
  public View progressView;
  public EventReporter reporter;
  /**
   * buildPresenter reads this field, so it must be set before the presenter is built.
   */
  public PushAccount payload;

  public static SuspiciousEnterFragment newInstance(Bundle arguments) {
    SuspiciousEnterFragment fragment = new SuspiciousEnterFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public MapViewModel buildPresenter(PassportProcessComponent applicationComponent) {
    return new MapViewModel(
        applicationComponent.getImageLoadingClient(),
        applicationComponent.getAccountsRetriever(),
        applicationComponent.getPersonProfileHelper(),
        applicationComponent.getEnvironmentUrls(),
        applicationComponent.getApiConfig2(),
        payload,
        applicationComponent.getLoginHelper(),
        applicationComponent.getEventReporter());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    reporter = DaggerWrapper.getComponent().getEventReporter();
    // Both the arguments and the payload stored under PUSH_PAYLOAD_KEY are required.
    Bundle arguments = Preconditions2.checkNotNull(getArguments());
    payload =
        Preconditions2.checkNotNull((PushAccount) arguments.getParcelable(PUSH_PAYLOAD_KEY));
    // Called only after payload is set, since the view model is built with the payload.
    super.onCreate(savedInstanceState);
    // The push notification for this sign-in is dismissed as soon as the screen is created.
    DaggerWrapper.getComponent().getNotificationHelper().cancelNotification(payload);
    String intentAction = requireActivity().getIntent().getAction();
    // With the change-password action, the flow is scheduled at once and the "shown" event is not
    // reported.
    if ("com.yandex.passport.internal.CHANGE_PASSWORD".equals(intentAction)) {
      scheduleChangePassword();
    } else {
      reporter.reportSuspiciousEnterShown(payload);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.passport_suspicious_enter_fragment, container, false);
    contentView = root.findViewById(R.id.passport_dialog_content);
    progressView = root.findViewById(R.id.progress);
    TextView dateTitleTextView = (TextView) root.findViewById(R.id.text_date_title);
    TextView dateValueTextView = (TextView) root.findViewById(R.id.text_date_value);
    TextView placeTitleTextView = (TextView) root.findViewById(R.id.text_place_title);
    TextView placeValueTextView = (TextView) root.findViewById(R.id.text_place_value);
    TextView ipTitleTextView = (TextView) root.findViewById(R.id.text_ip_title);
    TextView ipValueTextView = (TextView) root.findViewById(R.id.text_ip_value);
    TextView applicationTitleTextView = (TextView) root.findViewById(R.id.text_application_title);
    TextView applicationValueTextView = (TextView) root.findViewById(R.id.text_application_value);
    messageView = (TextView) root.findViewById(R.id.text_message);
    mapImage = (ImageView) root.findViewById(R.id.image_map);

    // The text stays empty until masterAccountSource delivers the account name.
    messageView.setText("");

    // Day resolution gives text such as "yesterday"; past THREE_DAYS_MILLIS of elapsed time, an
    // absolute date is shown instead.
    dateValueTextView.setText(
        DateUtils.getRelativeDateTimeString(getContext(), payload.getTimestamp(),
            DateUtils.DAY_IN_MILLIS, THREE_DAYS_MILLIS, 0));

    applicationValueTextView.setText(payload.getApplicationName());
    ipValueTextView.setText(payload.getIp());
    placeValueTextView.setText(payload.getLocation());

    // Each view's row spec becomes row 0, span 1, with baseline alignment, so titles and values
    // line up on their text baseline.
    adjustBaseline(dateValueTextView);
    adjustBaseline(dateTitleTextView);
    adjustBaseline(placeValueTextView);
    adjustBaseline(placeTitleTextView);
    adjustBaseline(ipValueTextView);
    adjustBaseline(ipTitleTextView);
    adjustBaseline(applicationValueTextView);
    adjustBaseline(applicationTitleTextView);

    root.findViewById(R.id.button_all_ok).setOnClickListener(this::onAllOkClicked);

    root.findViewById(R.id.button_change_password).setOnClickListener(this::onChangePasswordClicked);

    return root;
  }

  private void onChangePasswordClicked(View view) {
    scheduleChangePassword();
  }

  private void scheduleChangePassword() {
    // new Handler() uses the current thread's looper, so reporting and starting the flow run after
    // the current callback returns, including onCreate.
    new Handler().post(this::reportAndProceed);
  }

  @Override
  public void setLoading(boolean loading) {
    // Content and progress are shown by turns: exactly one of them is GONE.
    contentView.setVisibility(loading ? View.GONE : View.VISIBLE);
    progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  private void onAllOkClicked(View view) {
    reporter.reportSuspiciousEnterAccepted(payload);
    requireActivity().finish();
  }

  private void adjustBaseline(View view) {
    GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) view.getLayoutParams();
    layoutParams.rowSpec = GridLayout.spec(0, 1, GridLayout.BASELINE);
    view.setLayoutParams(layoutParams);
  }

  private void showAccountName(MasterAccount account) {
    messageView.setText(
        getString(R.string.passport_push_toast_text, account.getPrimaryDisplayName()));
  }

  private void closeOnAccountUpdate(MasterAccount account) {
    requireActivity().finish();
  }

  private void showPasswordRestoreSuccessDialog() {
    // The account name becomes the title only if it has loaded; otherwise the dialog shows just
    // the message.
    MasterAccount account = presenter.masterAccountSource.getValue();
    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
        .setMessage(R.string.passport_push_password_restore_success)
        .setPositiveButton(R.string.passport_required_web_error_ok_button,
            this::onRestoreSuccessDialogClick);
    if (account != null) {
      builder.setTitle(account.getPrimaryDisplayName());
    }
    trackDialog(builder.show());
  }

  private void onRestoreSuccessDialogClick(DialogInterface dialog, int which) {
    requireActivity().finish();
  }

  @Override
  public void onPause() {
    // Removes every observer added in onResume, so no view-model update reaches the fragment until
    // the next resume.
    presenter.bitmapLiveData.removeObservers(this);
    presenter.masterAccountSource.removeObservers(this);
    presenter.changePasswordDataLiveData.removeObservers(this);
    presenter.masterAccountLiveData.removeObservers(this);
    presenter.getAuthResult().removeObservers(this);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Observers are added again on each resume; removing them in onPause keeps them from being
    // registered twice.
    presenter.bitmapLiveData.observeValue(this, mapImage::setImageBitmap);
    presenter.masterAccountSource.observeValue(this, this::showAccountName);
    presenter.changePasswordDataLiveData.observeValue(this, this::openWebView);
    // Any value on getMasterAccount closes the screen.
    presenter.masterAccountLiveData.observeValue(this, this::closeOnAccountUpdate);
    presenter.getAuthResult().observeValue(this, this::onAuthError);
  }

  private void onAuthError(Action errorAction) {
    Logger.log("Authorize error: " + errorAction.getCode());
    openAccountRouter();
  }

  private void openAccountRouter() {
    MasterAccount account = presenter.masterAccountSource.getValue();
    // With no loaded account there is no uid to select, so the error is only logged and the screen
    // stays open.
    if (account == null) {
      return;
    }

    // The router is limited to the account's environment, preselects its uid and is tagged with
    // the passport/suspicious_enter source.
    LoginProperties loginProperties = new LoginProperties.LoginPropertiesBuilder()
        .setFilter(new AccountFilter.AccountFilterBuilder()
            .setPrimaryEnvironment(account.getUid().getEnvironment()).build())
        .setSource("passport/suspicious_enter")
        .selectAccount(account.getUid())
        .build();

    startActivity(RouterActivity.createIntentWithAccount(requireContext(), loginProperties));
    requireActivity().finish();
  }

  /**
   * Reports the choice, then asks the view model for change-password data, which comes back
   * through changePasswordDataLiveData to openWebView.
   */
  private void reportAndProceed() {
    reporter.reportSuspiciousEnterChangePassword(payload);
    presenter.fetchMasterAccount();
  }

  /**
   * Opens the change-password web view in the light theme with the URL and return URL bundled; its
   * result comes back to onActivityResult under REQUEST_CODE.
   */
  private void openWebView(MapViewModel.ChangePasswordData passwordData) {
    Environment environment = passwordData.getEnvironment();
    FragmentActivity activity = requireActivity();
    PassportTheme theme = PassportTheme.LIGHT;
    WebViewActivity.WebViewMode webViewMode =
        WebViewActivity.WebViewMode.CHANGE_PASSWORD;
    String urlValue = passwordData.getUrl();
    Uri returnUrlValue = passwordData.getReturnUrl();
    Intent intent = WebViewActivity.createIntent(environment, activity, theme, webViewMode,
        ReturnUrlWebCase.createBundle(urlValue, returnUrlValue));
    startActivityForResult(intent, REQUEST_CODE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result for REQUEST_CODE with data updates the cookie; a cancel, a missing intent
    // or any other request code finishes the activity.
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
      CookieRequest cookieRequest = CookieRequest.fromIntent(data);
      presenter.updateCookie(cookieRequest);
    } else {
      requireActivity().finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void handleState(Action action) {
    // An IOException shows a network toast and is not reported. Any other exception, or a null one
    // since instanceof is then false, shows the unknown-error toast and is reported.
    if (action.getException() instanceof IOException) {
      Toast.makeText(getContext(), R.string.passport_error_network, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(getContext(), R.string.passport_reg_error_unknown, Toast.LENGTH_LONG).show();
      reporter.reportSuspiciousEnterError(payload, action.getException());
    }
  }
}
