/*
 * The web sign-in page that AuthInWebViewActivity hosts (sign-in by QR code on a TV). Its
 * arguments are the AuthProperties bundle; tag() is the name it is added under.
 */
package com.yandex.passport.internal.ui.webauth;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.yandex.passport.delivery.AuthProperties;

public class WebAuthFragment extends Fragment {

    @NonNull
    public static WebAuthFragment newInstance(@NonNull AuthProperties properties) {
        final WebAuthFragment fragment = new WebAuthFragment();
        fragment.setArguments(properties.toBundle());
        return fragment;
    }

    @NonNull
    public static String tag() {
        return WebAuthFragment.class.getCanonicalName();
    }
}
