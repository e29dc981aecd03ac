/*
 * The user's profile attributes to report. No caller reads its fields yet, so it carries none.
 */
package com.yandex.metrica.profile;

public class UserProfile {
}
