/*
 * Opens a sign-in page (a social network's or the bank's) in a browser and waits for the page to
 * send the user back to the app's own address (SocialBrowserUtils.getSocialScheme or
 * getSberbankScheme, which the manifest routes here). That address, with what the page put in its
 * query (a code and the state, or an error), is the result: RESULT_OK with the address as the
 * intent's data. Coming back without it (the user left the browser) cancels. SocialBrowserTracker
 * reports each of these steps.
 */
package com.yandex.passport.internal.ui.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.analytics.SocialBrowserTracker;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.browser.social.SocialBrowserUtils;

public class SocialBrowserActivity extends Activity {
    private static final String KEY_URL = "url";
    private static final String KEY_TARGET_PACKAGE_NAME = "target-package-name";
    private static final String KEY_BROWSER_OPENED = "browser-opened";

    /** Whether the browser has been in front: resumed again after that without an answer, the user gave up. */
    private boolean browserOpened;
    private SocialBrowserTracker tracker;

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull Uri uri, @Nullable String targetPackageName) {
        return new Intent(context, SocialBrowserActivity.class)
                .putExtra(KEY_URL, uri)
                .putExtra(KEY_TARGET_PACKAGE_NAME, targetPackageName);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = DaggerWrapper.getComponent().getSocialBrowserTracker();
        if (savedInstanceState != null) {
            tracker.trackRecreate(this);
            browserOpened = savedInstanceState.getBoolean(KEY_BROWSER_OPENED);
            return;
        }
        final Uri url = getIntent().getParcelableExtra(KEY_URL);
        String targetPackageName = getIntent().getStringExtra(KEY_TARGET_PACKAGE_NAME);
        if (targetPackageName == null) {
            targetPackageName = SocialBrowserUtils.getDefaultBrowserPackage(getPackageManager());
        }
        final Intent browser = new Intent(Intent.ACTION_VIEW, url);
        if (targetPackageName != null) {
            browser.setPackage(targetPackageName);
        }
        startActivity(browser);
        tracker.trackBrowserOpened(this, targetPackageName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The page sent the user back to the app's address.
        if (intent.getData() == null) {
            tracker.trackNewIntentEmptyUrl(this);
        } else {
            tracker.trackNewIntentSuccess(this);
        }
        setResult(RESULT_OK, new Intent().setData(intent.getData()));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!browserOpened) {
            browserOpened = true;
        } else if (!isFinishing()) {
            tracker.trackCanceled(this);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_BROWSER_OPENED, browserOpened);
    }
}
