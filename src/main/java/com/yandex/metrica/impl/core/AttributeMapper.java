/*
 * Maps an event and the settings of its session to the attributes sent with the event; null
 * sends none.
 */
package com.yandex.metrica.impl.core;

interface AttributeMapper {

    SettingsMessage.EntryList map(ReportEvent event, SessionSettings settings);
}
