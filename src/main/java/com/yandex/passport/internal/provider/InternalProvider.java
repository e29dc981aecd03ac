package com.yandex.passport.internal.provider;

/**
 * The account library's content provider, through which the app's calls reach the library's
 * process. The provider itself comes with the library's process (see the README); until then
 * this holds only the flag that says whether calls go through it.
 */
public class InternalProvider {

    /** Set when the provider is started in the library's process. */
    public static volatile boolean enabled;
}
