/*
 * Bundles a fixed set of client settings into one value: ten public final fields, each also
 * exposed through a matching getter. All of them are set once by the constructor and never
 * reassigned.
 */
package com.yandex.passport.internal.model;

import java.util.List;

public class ClientInfo {

    public final AuthMode mode;
    public final List<AuthMethod> items;

    public final List<String> names;
    public final String token;

    public final String key;
    public final String secret;
    public final String value;

    public final boolean enabled;
    public final boolean linkable;
    public final String label;

    /**
     * The parameter order differs from the field declaration order. Because token and key, and
     * secret and value, are adjacent Strings, swapping two of them still compiles and silently
     * stores the wrong value.
     */
    public ClientInfo(boolean enabled,
                      boolean linkable,
                      String label,
                      List<AuthMethod> items,
                      List<String> names,
                      String token,
                      String key,
                      AuthMode mode,
                      String secret,
                      String value) {
        this.enabled = enabled;
        this.linkable = linkable;
        this.label = label;
        // The lists are stored as the references passed in. Final prevents reassigning the field
        // but not changing the list, so edits made by the caller afterwards show through here.
        this.items = items;
        this.names = names;

        this.token = token;
        this.key = key;
        this.mode = mode;
        this.secret = secret;
        this.value = value;
    }

    public AuthMode getMode() {
        return mode;
    }

    public List<AuthMethod> getItems() {
        return items;
    }

    public List<String> getNames() {
        return names;
    }

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLinkable() {
        return linkable;
    }
}
