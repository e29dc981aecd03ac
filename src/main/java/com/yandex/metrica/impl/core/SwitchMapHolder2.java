/*
 * Holds a lookup table from UiParsingRestriction ordinals to fixed case numbers 1 to 5, filled
 * once when the class loads.
 */
package com.yandex.metrica.impl.core;

class SwitchMapHolder2
{

    /**
     * The array is sized by the current enum, so any entry not assigned below stays 0.
     */
    static final int[] $SwitchMap$com$yandex$metrica$impl$ob$UiParsingRestriction = new int[UiParsingRestriction.values().length];

    static 
    {
        // Each assignment is guarded separately, so if one constant no longer exists, its
        // NoSuchFieldError is swallowed and the remaining mappings are still filled.
        try
        {
            $SwitchMap$com$yandex$metrica$impl$ob$UiParsingRestriction[UiParsingRestriction.NULL_UI_ACCESS_CONFIG.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$yandex$metrica$impl$ob$UiParsingRestriction[UiParsingRestriction.UI_PARING_FEATURE_DISABLED.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$yandex$metrica$impl$ob$UiParsingRestriction[UiParsingRestriction.NULL_UI_PARSING_CONFIG.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$yandex$metrica$impl$ob$UiParsingRestriction[UiParsingRestriction.FORBIDDEN_FOR_APP.ordinal()] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$yandex$metrica$impl$ob$UiParsingRestriction[UiParsingRestriction.FORBIDDEN_FOR_ACTIVITY.ordinal()] = 5;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
    }
}
