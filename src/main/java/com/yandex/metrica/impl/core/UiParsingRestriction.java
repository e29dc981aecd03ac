/*
 * Why UI parsing does not run.
 */
package com.yandex.metrica.impl.core;

enum UiParsingRestriction {
    NULL_UI_ACCESS_CONFIG,
    UI_PARING_FEATURE_DISABLED,
    NULL_UI_PARSING_CONFIG,
    FORBIDDEN_FOR_APP,
    FORBIDDEN_FOR_ACTIVITY
}
