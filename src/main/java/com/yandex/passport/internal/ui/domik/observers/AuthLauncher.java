/*
 * Picks and builds the LoginViewModel for one login attempt. When useNativeSocial is set,
 * startAuth first asks NativeSocialHelper for a native intent and, if it gets one, hands it to a
 * native create method. Otherwise it falls back to a browser, web or mail method chosen from the
 * SocialConfiguration held in loginProperties. Subclasses supply the six create methods, and this
 * class only decides which one to call. Both switches use the ordinal of
 * loginProperties.getType(), so the order of that type's constants is part of the contract.
 */
package com.yandex.passport.internal.ui.domik.observers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.social.login.method.LoginViewModel;
import com.yandex.passport.internal.social.NativeSocialHelper;

/**
 * Abstract builder that launch auth parametrized by launch methods
 * allow replace different auth flows
 */
public abstract class AuthLauncher {

    /**
     * All fields are set once in the constructor and are public so subclasses can build methods
     * from them. loginProperties holds the SocialConfiguration that drives both switches, and
     * authContext holds the LoginProperties.
     */
    public final LoginProperties authContext;
    public final SocialConfiguration loginProperties;
    public final EnvironmentUrls loginRepository;
    public final Context context;
    public final boolean useNativeSocial;
    /**
     * May be null. It is only read in startAuth to find a phone number for the native intent.
     */
    public final MasterAccount lastAccount;
    public final Bundle extras;

    public AuthLauncher(LoginProperties authContext,
                        SocialConfiguration loginProperties,
                        EnvironmentUrls loginRepository,
                        Context context,
                        boolean useNativeSocial,
                        MasterAccount lastAccount, Bundle extras) {
        this.authContext = authContext;
        this.loginProperties = loginProperties;
        this.loginRepository = loginRepository;
        this.context = context;
        this.useNativeSocial = useNativeSocial;
        this.lastAccount = lastAccount;
        this.extras = extras;
    }

    public abstract LoginViewModel createNativeMailMethod();

    public abstract LoginViewModel createMailMethod();

    public abstract LoginViewModel createWebSocialMethod();

    public abstract LoginViewModel createBrowserMethod();

    public abstract LoginViewModel createNativeOauthMethod(Intent intent);

    public abstract LoginViewModel createNativeSocialMethod(Intent intent);

    // Dispatches by the ordinal of the configuration's type
    private LoginViewModel dispatchNativeIntent(Intent intent) {
        // Ordinal 0 gets the native social method and 1 gets the native OAuth method. Any other
        // type with a native intent throws IllegalStateException instead of falling back to
        // selectAuthMethod.
        switch (loginProperties.getType().ordinal()) {
            case 0:
                return createNativeSocialMethod(intent);
            case 1:
                return createNativeOauthMethod(intent);
            default:
                throw new IllegalStateException(
                        "Native auth for type " + loginProperties.getType() + " not supported"
                );
        }
    }

    public LoginViewModel startAuth() {

        if (useNativeSocial) {
            MasterAccount accountForNative = lastAccount;

            // Only an account whose getAccountType() is 12 lends its phone number. Any other
            // account is dropped, so the helper is called with null, the same as when there is no
            // last account.
            if (accountForNative != null && accountForNative.getAccountType() != 12) {
                accountForNative = null;
            }

            Intent intent = NativeSocialHelper.getNativeSocialIntent(context, loginProperties,
                    (accountForNative == null) ? null : accountForNative.getPhoneNumber());

            // A null intent means there is no native route, so control falls through to
            // selectAuthMethod.
            if (intent != null) {
                return dispatchNativeIntent(intent);
            }

        }

        return selectAuthMethod();
    }

    // Dispatches by the ordinal of the configuration's type
    private LoginViewModel selectAuthMethod() {
        // Ordinal 0 goes to the browser method when isBrowserPreferred() is true and to the web
        // social method otherwise. Ordinal 1 maps to the mail method and 2 to the native mail
        // method. Ordinal 2 is handled only here, not in dispatchNativeIntent.
        switch (loginProperties.getType().ordinal()) {
            case 0:
                if (loginProperties.isBrowserPreferred()) {
                    return createBrowserMethod();
                } else {
                    return createWebSocialMethod();
                }
            case 1:
                return createMailMethod();
            case 2:
                return createNativeMailMethod();
            default:
                throw new IllegalStateException("Unknown social provider");
        }
    }
}
