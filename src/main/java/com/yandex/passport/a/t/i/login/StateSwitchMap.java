/*
 * Maps each LoginValidationInteraction.State constant's ordinal to a small case number, for two
 * different switch orderings. Both arrays are sized from State.values(), filled once when the
 * class is first loaded, and indexed by ordinal().
 */
package com.yandex.passport.a.t.i.login;

import com.yandex.passport.internal.interaction.LoginValidationInteraction;

// Ordinal lookup tables for switches over LoginValidationInteraction.State
public final class StateSwitchMap {
    /**
     * Indexes are ordinals, so if the State constants are reordered, the case numbers stay fixed
     * while only their positions move.
     */
    public static final int[] $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State = new int[LoginValidationInteraction.State.values().length];
    /**
     * Second ordering, allocated in the static block: INVALID 1, INDETERMINATE 2, PROGRESS 3,
     * VALID 4. So VALID reads 2 from the first table but 4 from this one.
     */
    public static final int[] $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$;

    static {
        // Entries not set below stay 0, Java's default for int arrays, which matches no case
        // number.
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State[LoginValidationInteraction.State.PROGRESS.ordinal()] = 1;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State[LoginValidationInteraction.State.VALID.ordinal()] = 2;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State[LoginValidationInteraction.State.INVALID.ordinal()] = 3;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State[LoginValidationInteraction.State.INDETERMINATE.ordinal()] = 4;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$ = new int[LoginValidationInteraction.State.values().length];
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$[LoginValidationInteraction.State.INVALID.ordinal()] = 1;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$[LoginValidationInteraction.State.INDETERMINATE.ordinal()] = 2;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$[LoginValidationInteraction.State.PROGRESS.ordinal()] = 3;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$[LoginValidationInteraction.State.VALID.ordinal()] = 4;
    }
}
