package com.yandex.android.appanalytics;

import java.util.Map;

/**
 * The implementation of this interface should be placed in your app,
 * don't put any sensitive information to your library
 */
@SuppressWarnings({"UnusedDeclaration", "PMD.UseUtilityClass"})
public interface UserInfo {

    String getId();
    Map<String, String> getOptions();
    String getType();
}
