package com.yandex.passport.api;

/** How the log-in-by-QR-code screen looks and which environment it logs in to. */
public interface PassportAuthByQrProperties {
    PassportTheme getTheme();

    PassportEnvironment getEnvironment();

    boolean isShowSkipButton();

    interface Builder {
        Builder setTheme(PassportTheme theme);

        Builder setEnvironment(PassportEnvironment environment);

        Builder setShowSkipButton(boolean show);

        PassportAuthByQrProperties build();

        /** Makes the builder, which starts at the light theme, production and a shown skip button. */
        final class Factory {
            private Factory() {
            }

            public static Builder create() {
                return new com.yandex.passport.delivery.AuthProperties.Builder();
            }
        }
    }
}
