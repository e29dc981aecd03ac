/*
 * Where the "cxt" state's backup is read from (a part of CxtStorage).
 */
package com.yandex.metrica.impl.core;

class BackupStore {
}
