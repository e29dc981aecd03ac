/*
 * Static helpers for passport screens: keyboard and toast handling, theme attribute lookups, dp
 * conversion, progress bar tinting and the legal agreement text. setEulaText builds HTML from
 * formatLink and formatBold, taking URLs from Config when set and from string resources otherwise.
 * It turns the HTML into spans with non-underlined links and installs a LinkMovementHandler that
 * reports analytics for known URLs before forwarding the click. bindLegalText makes that
 * forwarding open WebViewActivity. Theme helpers always recycle their TypedArray in a finally
 * block.
 */
package com.yandex.passport.internal.ui.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.yandex.passport.R;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.webcase.PlainUrlWebCase;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

public class ViewUtils {

    /**
     * The first %s is the href and the second the label; formatBold(formatLink("u", "L")) gives
     * "<b><a href='u'>L</a></b>".
     */
    public static final String linkFormat = "<a href='%s'>%s</a>";
    public static final String boldFormat = "<b>%s</b>";
    public static final String moneyPackageName = "ru.yandex.money";
    public static final String moneyKeyword = "money";
    public static final String taxiKeyword = "taxi";
    public static final String lineBreak = "<br />";
    public static final String yapFeatureName = "android.hardware.type.yap";

    public static boolean hasYapFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(yapFeatureName);
    }

    /**
     * A non-empty URL from Config wins; null or "" falls back to the bundled resource.
     * getUserAgreementUrl follows the same rule.
     */
    public static String getPrivacyPolicyUrl(Context context, Config config) {
        String url = config.getLegalConfidentialUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return context.getString(R.string.passport_eula_privacy_policy_url);
    }

    public static void showKeyboard(View focusView) {
        Context context = focusView.getContext();
        if (context == null) {
            return; // by some reason Context is null
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before the input method is asked to show, because the input method
        // serves the focused view.
        focusView.requestFocus();
        if (manager != null) {
            manager.showSoftInput(focusView, 0);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @SuppressWarnings({"WeakerAccess"})
    public static void hideKeyboard(View focusView) {
        Context context = focusView.getContext();
        if (context == null) {
            return; // by some reason Context is null
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Only the view's window token is used, so any view in the same window can hide the
            // keyboard.
            manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * Set color for first character in string
     * @param str string for formatting
     * @return formatted string
     */
    public static Spannable highlightFirstCharacter(Context context, @NonNull String str) {
        final Spannable spannable = new SpannableString(str);
        // An empty string gets no span, since the range 0..1 needs at least one character.
        if (!TextUtils.isEmpty(str)) {
            final int color = ContextCompat.getColor(context, R.color.passport_login_first_character);
            spannable.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static void sendReportEmail(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@accounts.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Accounts report");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(intent);
    }

    public static String getUserAgreementUrl(Context context, Config config) {
        String url = config.getLegalRulesUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return context.getString(R.string.passport_eula_user_agreement_url);
    }

    public static void showToastRes(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Every clicked legal link opens in WebViewActivity in VIEW_LEGAL mode against
     * Environment.PRODUCTION, whatever environment the Config names.
     */
    public static void bindLegalText(@NonNull final StatefulReporter analyticsHelper, @NonNull final Config config,
                                     @NonNull final TextView view, @NonNull final PassportTheme theme) {
        setEulaText(analyticsHelper, config, view, url ->
                view.getContext().startActivity(WebViewActivity.createIntent(Environment.PRODUCTION, view.getContext(), theme, WebViewActivity.WebViewMode.VIEW_LEGAL,
                        PlainUrlWebCase.createBundle(url))));
    }

    public static boolean hasThemeAttribute(Resources.Theme theme, int attrId) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attrId});
        try {
            // An attribute absent from the theme yields the default -1; any resolved resource id
            // counts as present.
            return ta.getResourceId(0, -1) != -1;
        } finally {
            ta.recycle();
        }
    }

    public static boolean isLandscape(@NonNull View view) {
        Configuration orientation = view.getResources().getConfiguration();
        return orientation.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setEulaText(@NonNull final StatefulReporter analyticsHelper, @NonNull final Config config,
                                   @NonNull final TextView text, @NonNull final LinkMovementHandler.LinkListener linkListener) {
        final Context context = text.getContext();
        // This resource picks the variant: "taxi" in any case gives three links (taxi, user
        // agreement, privacy); otherwise a package name starting with moneyPackageName, or the
        // value "money", gives user agreement, privacy and wallet links; anything else gives just
        // two links. Taxi is checked first, so it wins even inside the money package.
        final String useEulaAgreement = context.getString(R.string.passport_use_eula_agreement);
        final String licenseUrl = getUserAgreementUrl(context, config);
        final String privacyUrl = getPrivacyPolicyUrl(context, config);
        final String walletLicenseUrl = context.getString(R.string.passport_eula_wallet_license_url);
        final String taxiLicenseUrl = context.getString(R.string.passport_eula_taxi_agreement_url);

        final String licenseLabel = context.getString(R.string.passport_eula_user_agreement_text);
        final String privacyLabel = context.getString(R.string.passport_eula_privacy_policy_text);
        final String walletLicenseLabel = context.getString(R.string.passport_eula_wallet_license_text);
        final String taxiLicenseLabel = context.getString(R.string.passport_eula_taxi_agreement_text);

        final String htmlString;
        if (taxiKeyword.equalsIgnoreCase(useEulaAgreement)) {
            htmlString = context.getString(R.string.passport_eula_reg_taxi_format_android,
                    formatBold(formatLink(taxiLicenseUrl, taxiLicenseLabel)),
                    formatBold(formatLink(licenseUrl, licenseLabel)),
                    formatBold(formatLink(privacyUrl, privacyLabel)));
        } else if (context.getPackageName().startsWith(moneyPackageName) || moneyKeyword.equalsIgnoreCase(useEulaAgreement)) {
            htmlString = context.getString(R.string.passport_eula_reg_money_format_android,
                    formatBold(formatLink(licenseUrl, licenseLabel)),
                    formatBold(formatLink(privacyUrl, privacyLabel)),
                    formatBold(formatLink(walletLicenseUrl, walletLicenseLabel)));
        } else {
            htmlString = context.getString(R.string.passport_eula_reg_format_android,
                    formatBold(formatLink(licenseUrl, licenseLabel)),
                    formatBold(formatLink(privacyUrl, privacyLabel)));
        }
        //noinspection deprecation
        Spanned spanned = Html.fromHtml(htmlString);

        // Copied into a SpannableString because the loop below removes and sets spans, which needs
        // a mutable Spannable.
        SpannableString spannableString = new SpannableString(spanned);

        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);

        // Each URLSpan is swapped for a NoUnderlineUrlSpan over the same range with the same URL,
        // so the links keep working but lose their underline.
        for (URLSpan span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);

            spannableString.removeSpan(span);
            spannableString.setSpan(new NoUnderlineUrlSpan(span.getURL()), start, end, 0);
        }

        text.setText(spannableString);
        // The clicked URL is compared with the known URLs in order, and only the first match is
        // reported, so duplicate URLs report once. Unknown URLs report nothing, but every click
        // still reaches linkListener.
        text.setMovementMethod(new LinkMovementHandler(url -> {
            if (TextUtils.equals(url, licenseUrl)) {
                analyticsHelper.reportUserAgreementClicked();
            } else if (TextUtils.equals(url, privacyUrl)) {
                analyticsHelper.reportPrivacyPolicyClicked();
            } else if (TextUtils.equals(url, walletLicenseUrl)) {
                analyticsHelper.reportWalletLicenseClicked();
            } else if (TextUtils.equals(url, taxiLicenseUrl)) {
                analyticsHelper.reportTaxiAgreementClicked();
            }

            linkListener.onLinkClick(url);
        }));
    }

    public static int getScreenWidth(@NonNull Activity activity) {
        // The width is in pixels for the window manager's default display, read through a fresh
        // Point.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The label is the clip's description; with no clipboard service the copy is skipped
            // silently.
            ClipData clip = ClipData.newPlainText("AM debug info", text);
            clipboardManager.setPrimaryClip(clip);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // applyDimension scales by density and the cast truncates: 10 dp at density 2.625 gives
        // 26.25, which becomes 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String formatLink(String url, String label) {
        return String.format(linkFormat, url, label);
    }

    /** Text put into an HTML string resource, with its markup characters escaped. */
    public static String formatForHtml(String text) {
        return TextUtils.htmlEncode(text);
    }

    /** A login shown in an HTML message: escaped and in bold. */
    public static String formatLogin(String login) {
        return formatBold(formatForHtml(login));
    }

    public static String formatBold(String text) {
        return String.format(boldFormat, text);
    }

    public static void tintProgressBar(Context context, ProgressBar progressBar, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // API 21 and later tint through a tint list; older versions color a mutated drawable, so
        // the filter does not spread to other bars that share the drawable state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            progressBar.setIndeterminateTintList(colorStateList);
        } else {
            Drawable progressDrawable = progressBar.getIndeterminateDrawable().mutate();
            progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            progressBar.setIndeterminateDrawable(progressDrawable);
        }
    }

    /**
     * Works with pre-Lollipop progress bars only.
     */
    public static void tintIndeterminate(ProgressBar progressBar, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return; // not supported;
        }
        Context context = progressBar.getContext();
        int color = ContextCompat.getColor(context, colorRes);
        // mutate() gives this bar its own drawable state, so the color filter leaves other users
        // of the same resource alone.
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(drawable);
    }

    public static void setTextOrRes(TextView textView, String string, int strRes) {
        // Null or empty text falls back to the string resource.
        if (!TextUtils.isEmpty(string)) {
            textView.setText(string);
        }
        else {
            textView.setText(strRes);
        }
    }

    public static void setTextOrHide(TextView textView, String string) {
        boolean hasText = !TextUtils.isEmpty(string);
        // Text is cleared as well as hidden, so no stale text remains; GONE also removes the view
        // from layout.
        textView.setText(hasText ? string : "");
        textView.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }

    public static boolean getThemeBoolean(Resources.Theme theme, int attr) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        try {
            // A missing attribute reads as false.
            return ta.getBoolean(0, false);
        } finally {
            ta.recycle();
        }
    }

    public static void setTopMarginDp(View view, int dp) {
        // The layout params must be MarginLayoutParams, or the cast throws; the dp value goes
        // through dpToPx, with its truncation.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = ViewUtils.dpToPx(view.getContext(), dp);
        view.setLayoutParams(lp);
    }

    public static Drawable getThemeDrawable(Context context, Resources.Theme theme, int attrId) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attrId});
        try {
            // When the attribute is not set, passport_back is used instead.
            int resId = ta.getResourceId(0, R.drawable.passport_back);
            return AppCompatResources.getDrawable(context, resId);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Keeps the link color URLSpan applies in super.updateDrawState and turns off only the
     * underline.
     */
    private static class NoUnderlineUrlSpan extends URLSpan {
        public NoUnderlineUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
