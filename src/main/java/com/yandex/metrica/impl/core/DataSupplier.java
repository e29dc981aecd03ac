/*
 * Gives the event to send for a client's request data, or null when there is nothing to send
 * (SendTask's two suppliers).
 */
package com.yandex.metrica.impl.core;

interface DataSupplier {

    ReportEvent get(ClientRequestData clientInfo);
}
