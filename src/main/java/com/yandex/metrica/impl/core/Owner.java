/*
 * The owner of BackgroundRestrictionCheck, the ActivityManager call that tells whether the app is
 * background restricted. The sources show none of its members.
 */
package com.yandex.metrica.impl.core;

class Owner {
}
