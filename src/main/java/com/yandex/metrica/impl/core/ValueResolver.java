/*
 * Resolves a string value into a ReportProto.AppInfo message.
 */
package com.yandex.metrica.impl.core;

interface ValueResolver {

    ReportProto.AppInfo resolve(String value);

}
