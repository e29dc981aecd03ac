/*
 * Where the "cxt" state is written (a part of CxtStorage).
 */
package com.yandex.metrica.impl.core;

class StateStore {
}
