/*
 * The cell collecting settings the startup gives (CollectingFlags): whether a cell's additional
 * values (its channel) are collected, and if so whether only for the cell the device is registered on.
 */
package com.yandex.metrica.impl.core;

public class ReportConfig {

    final boolean cellAdditionalInfo;
    final boolean cellAdditionalInfoConnectedOnly;

    public ReportConfig(CollectingFlags flags) {
        this.cellAdditionalInfo = flags.cellAdditionalInfo;
        this.cellAdditionalInfoConnectedOnly = flags.cellAdditionalInfoConnectedOnly;
    }
}
