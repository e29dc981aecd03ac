/*
 * Maps each LoginValidationViewModel.ValidationStatus constant's ordinal to a small case number,
 * for two different switch orderings. Both arrays are sized from ValidationStatus.values(), filled
 * once when the class is first loaded, and indexed by ordinal().
 */
package com.yandex.passport.a.t.i.login;

import com.yandex.passport.authflow.LoginValidationViewModel;

// Ordinal lookup tables for switches over LoginValidationViewModel.ValidationStatus
public final class StateSwitchMap {
    /**
     * Indexes are ordinals, so if the ValidationStatus constants are reordered, the case numbers
     * stay fixed while only their positions move.
     */
    public static final int[] $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State = new int[LoginValidationViewModel.ValidationStatus.values().length];
    /**
     * Second ordering, allocated in the static block: INVALID 1, INDETERMINATE 2, PROGRESS 3,
     * VALID 4. So VALID reads 2 from the first table but 4 from this one.
     */
    public static final int[] $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$;

    static {
        // Entries not set below stay 0, Java's default for int arrays, which matches no case
        // number.
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State[LoginValidationViewModel.ValidationStatus.PROGRESS.ordinal()] = 1;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State[LoginValidationViewModel.ValidationStatus.VALID.ordinal()] = 2;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State[LoginValidationViewModel.ValidationStatus.INVALID.ordinal()] = 3;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State[LoginValidationViewModel.ValidationStatus.INDETERMINATE.ordinal()] = 4;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$ = new int[LoginValidationViewModel.ValidationStatus.values().length];
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$[LoginValidationViewModel.ValidationStatus.INVALID.ordinal()] = 1;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$[LoginValidationViewModel.ValidationStatus.INDETERMINATE.ordinal()] = 2;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$[LoginValidationViewModel.ValidationStatus.PROGRESS.ordinal()] = 3;
        $SwitchMap$com$yandex$passport$internal$interaction$LoginValidationInteraction$State$[LoginValidationViewModel.ValidationStatus.VALID.ordinal()] = 4;
    }
}
