/*
 * Names a component of the service: the client's package and the API key it reports under. Its
 * string form is the registry's key.
 */
package com.yandex.metrica.impl.core;

public class ComponentId {

    private final String packageName;
    private final String apiKey;

    public ComponentId(String packageName, String apiKey) {
        this.packageName = packageName;
        this.apiKey = apiKey;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return packageName + "_" + apiKey;
    }
}
