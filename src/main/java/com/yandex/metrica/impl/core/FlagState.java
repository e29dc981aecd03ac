/*
 * Tracks a boolean flag that has an explicit value and, while none is set, a fallback computed
 * from per-key votes kept in two sets. The explicit value is loaded from the listener at
 * construction and written back through it whenever setValue changes it. A key is never in both
 * sets, because adding it to one removes it from the other. All public methods lock the instance.
 */
package com.yandex.metrica.impl.core;

import java.util.HashSet;

public class FlagState {
    private final FlagListener listener;
    private Boolean value;
    private final HashSet<String> falseKeys = new HashSet<String>();
    private final HashSet<String> trueKeys = new HashSet<String>();

    public FlagState(FlagListener context) {
        this.listener = context;
        this.value = listener.getValue();
    }

    /**
     * With no explicit value, having no true keys gives true. Otherwise the result is true only if
     * some key is false; for example, trueKeys {a} with falseKeys {b} gives true.
     */
    private boolean resolveValue() {
        boolean result;
        if (this.value != null) {
            return this.value;
        }

        if (!this.trueKeys.isEmpty()) {
            result = !this.falseKeys.isEmpty();
        } else {
            result = true;
        }
        return result;
    }

    public synchronized void setValue(Boolean value) {
        // A null argument is applied only while nothing is stored, so once a value exists a null
        // cannot replace it.
        if (BuildChecks.isNotNull(value) || this.value == null) {
            this.value = BooleanConverter.toNonNull(value);
            this.listener.setValue(this.value);
        }
    }

    public synchronized boolean isEnabled() {
        boolean result;

        if (this.value != null) {
            return this.value;
        }

        // Here a single true key forces false, and with no true keys the result is true only when
        // no key is false.
        if (this.trueKeys.isEmpty()) {
            result = this.falseKeys.isEmpty();
        } else {
            result = false;
        }
        return result;
    }

    public synchronized boolean isTracking() {
        return this.resolveValue();
    }

    public synchronized boolean isTrackingEnabled() {
        return this.resolveValue();
    }

    public synchronized void setKeyValue(String key, Boolean flag) {
        // A null flag only records a key not yet seen, placing it on the true side; a known key
        // keeps its current side.
        if (BuildChecks.isNotNull(flag) || (!this.trueKeys.contains(key) && !this.falseKeys.contains(key))) {
            if (ValueUtils.getOrDefault(flag, true)) {
                this.trueKeys.add(key);
                this.falseKeys.remove(key);
            } else {
                this.falseKeys.add(key);
                this.trueKeys.remove(key);
            }
        }

    }

    public synchronized boolean getStoredValue() {
        boolean result;

        if (this.value != null) {
            return this.value;
        }

        // Without an explicit value the false keys are ignored: the result is true exactly when no
        // key is true.
        result = this.trueKeys.isEmpty();

        return result;
    }

    public interface FlagListener {

        Boolean getValue();

        void setValue(boolean paramBoolean);
    }

    /**
     * Persists the explicit value through the preference editor, calling apply after each putFlag.
     */
    public static class FlagListenerAdapter implements FlagState.FlagListener {
        private final PreferenceEditor prefs;

        public FlagListenerAdapter(PreferenceEditor sharedPreferencesEditor) {
            this.prefs = sharedPreferencesEditor;
        }

        @Override
        public void setValue(boolean value) {
            this.prefs.putFlag(value).apply();
        }

        @Override
        public Boolean getValue() {
            return this.prefs.getFlag();
        }
    }
}
