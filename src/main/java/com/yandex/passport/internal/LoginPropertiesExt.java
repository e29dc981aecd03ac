package com.yandex.passport.internal;

import com.yandex.passport.api.PassportTheme;

/** Properties of a screen the library shows: the theme it is shown in. */
public interface LoginPropertiesExt {
    PassportTheme getTheme();
}
