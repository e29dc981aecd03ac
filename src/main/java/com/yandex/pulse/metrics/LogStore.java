/*
 * Contract for storing outgoing logs: load or persist unsent ones, stage one, read its bytes and
 * hash, and discard it.
 */
package com.yandex.pulse.metrics;

abstract class LogStore {

    abstract void discardStagedLog();

    abstract boolean hasStagedLog();

    abstract boolean hasUnsentLogs();

    abstract void loadPersistedUnsentLogs();

    abstract void persistUnsentLogs();

    abstract void stageNextLog();

    abstract byte[]  stagedLog();

    abstract byte[] stagedLogHash();

}
