/*
 * Resolver that never finds a value: every name, whatever it is, resolves to null.
 */
package com.yandex.metrica.impl.core;

public class NullValueResolver implements ValueResolver {

    @Override
    public ReportProto.AppInfo resolve(final String name) {
        return null;
    }
}
