package com.yandex.passport.api;

import androidx.annotation.Nullable;

/** What a login screen shows and which accounts it offers. */
public interface PassportLoginProperties {
    PassportFilter getFilter();

    PassportTheme getTheme();

    @Nullable
    PassportAnimationTheme getAnimationTheme();

    @Nullable
    PassportUid getSelectedUid();

    @Nullable
    String getSelectedAccountName();

    boolean isAdditionOnlyRequired();

    boolean isRegistrationOnlyRequired();

    boolean isRegistrationWithPhoneRequired();

    @Nullable
    PassportSocialConfiguration getSocialConfiguration();

    @Nullable
    String getLoginHint();

    boolean isBackButtonHidden();

    boolean isHintLoginOnly();

    boolean isSkipButtonShown();

    PassportSocialRegistrationProperties getSocialRegistrationProperties();

    PassportVisualProperties getVisualProperties();

    @Nullable
    PassportBindPhoneProperties getBindPhoneProperties();

    @Nullable
    String getSource();

    boolean isSberbankTrackIdRequired();

    interface Builder {
        Builder setFilter(PassportFilter filter);

        Builder setTheme(PassportTheme theme);

        Builder setAnimationTheme(PassportAnimationTheme animationTheme);

        Builder selectAccount(@Nullable PassportUid uid);

        Builder selectAccount(@Nullable String accountName);

        Builder requireAdditionOnly();

        Builder requireRegistrationOnly();

        Builder requireRegistrationWithPhone();

        Builder setSocialConfiguration(@Nullable PassportSocialConfiguration socialConfiguration);

        Builder setLoginHint(@Nullable String loginHint);

        Builder hideBackButton();

        Builder setHintLoginOnly();

        Builder showSkipButton();

        Builder setSocialRegistrationProperties(PassportSocialRegistrationProperties properties);

        Builder setVisualProperties(PassportVisualProperties visualProperties);

        Builder setBindPhoneProperties(PassportBindPhoneProperties bindPhoneProperties);

        Builder setSource(@Nullable String source);

        Builder setSberbankTrackIdRequired(boolean required);

        PassportLoginProperties build();
    }
}
