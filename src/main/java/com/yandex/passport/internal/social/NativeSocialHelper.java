/*
 * Finds a social network's own sign-in for a configuration: the intent that signs in with the
 * network's SDK or app, or null when there is none, so the sign-in goes by the network's page.
 * The one SDK the library bundles, Facebook's (FbNativeSocialAuthActivity), is written against the
 * old support library (its login takes android.support fragments), which this build does not
 * carry; so no network has a native sign-in here yet, and every one signs in by its page.
 */
package com.yandex.passport.internal.social;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;

public class NativeSocialHelper {

    /** The phone number helps a network's app pick the person's account. */
    @Nullable
    public static Intent getNativeSocialIntent(Context context, SocialConfiguration configuration,
                                               @Nullable String phoneNumber) {
        return null;
    }
}
