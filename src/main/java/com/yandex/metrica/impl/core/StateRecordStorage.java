/*
 * Stored state records (the sessions of a component's reports), trimmed like the reports.
 */
package com.yandex.metrica.impl.core;

interface StateRecordStorage extends RecordStorage {
}
