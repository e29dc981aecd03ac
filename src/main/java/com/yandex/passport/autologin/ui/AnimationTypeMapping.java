/*
 * Lookup table from AnimationType ordinals to case numbers 1 to 3, used when a switch runs over
 * the enum. Each assignment catches NoSuchFieldError, so a missing constant leaves its slot at 0
 * and the other assignments still run.
 */
package com.yandex.passport.autologin.ui;

public class AnimationTypeMapping {
    public static final int[] $SwitchMap$com$yandex$passport$core$ui$base$ScreenEntry$AnimationType = new int[ScreenEntry.AnimationType.values().length];

    static {
        try {
            $SwitchMap$com$yandex$passport$core$ui$base$ScreenEntry$AnimationType[ScreenEntry.AnimationType.SLIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yandex$passport$core$ui$base$ScreenEntry$AnimationType[ScreenEntry.AnimationType.DIALOG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$yandex$passport$core$ui$base$ScreenEntry$AnimationType[ScreenEntry.AnimationType.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
