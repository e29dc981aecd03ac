/*
 * The base of the callbacks that report a remote operation's progress and result (BundleCallback).
 * No caller uses a member of it.
 */
package com.yandex.metrica.impl.core;

public interface RemoteCallback {
}
