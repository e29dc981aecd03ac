/*
 * Builds the mail OAuth page URL for one environment and reacts to the URLs the web view reaches:
 * the cancel URI closes the activity, and the return URI is passed on to handleReturnUrl. Both
 * URIs are fixed once in the constructor, so buildUrl and handleUrl always agree on them.
 */
package com.yandex.passport.webcase;

import android.net.Uri;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.util.UrlUtil;

/** Opens the mail OAuth page and handles its return and cancel URLs. */
public class MailOAuthAction extends WebAction {
    public static final String mdaParameter = "mda=0";

    public final Environment environment;
    public final EnvironmentUrls urlFactory;
    public final Uri successUri;
    public final Uri cancelUri;

    public MailOAuthAction(Environment environment, EnvironmentUrls urlFactory) {
        this.environment = environment;
        this.urlFactory = urlFactory;
        successUri = urlFactory.forEnvironment(environment).getMailOAuthReturnUri();
        // The cancel URI is the return URI with one more path segment, so a return URI ending in
        // /return gives /return/cancel.
        cancelUri = successUri.buildUpon().appendPath("cancel").build();
    }

    @Override
    public void handleUrl(WebViewActivity activity, Uri url) {
        // Cancel is checked before success, and a URL that matches neither is ignored, leaving the
        // web view where it is.
        if (uriMatches(url, cancelUri)) {
            activity.finish();
        } else if (uriMatches(url, successUri)) {
            handleReturnUrl(activity, environment, url);
        }
    }

    @Override
    public String buildUrl() {
        String url = urlFactory.forEnvironment(environment).getMailOAuthUrl(successUri.toString(), cancelUri.toString());
        url = UrlUtil.appendQuery(url, mdaParameter);
        return url;
    }
}
