/*
 * Something that follows the app's activities.
 */
package com.yandex.metrica.impl.core;

interface ActivityObserver {
}
