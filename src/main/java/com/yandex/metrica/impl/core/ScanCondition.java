/*
 * A condition under which a scan may be made (ScanTask is its time-gated base). No condition asks
 * anything of its callers yet, so it declares no method.
 */
package com.yandex.metrica.impl.core;

public interface ScanCondition<T> {
}
