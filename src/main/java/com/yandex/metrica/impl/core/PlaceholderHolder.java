/*
 * Empty class with no fields or methods.
 */
package com.yandex.metrica.impl.core;

class PlaceholderHolder {
}
