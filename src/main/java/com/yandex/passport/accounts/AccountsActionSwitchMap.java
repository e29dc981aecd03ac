/*
 * Maps Action ordinals to switch case numbers: GetAccounts becomes case 1, and all other slots
 * stay 0.
 */
package com.yandex.passport.accounts;

/** Ordinal lookup table for switches over {@link AccountsRepository.Action}. */
public class AccountsActionSwitchMap {
    public static final int[] $SwitchMap$com$yandex$passport$internal$accounts$AccountsRepository$Action =
            new int[AccountsRepository.Action.values().length];

    static {
        // Catching NoSuchFieldError means a missing GetAccounts constant leaves its slot at 0
        // instead of failing class initialization.
        try {
            $SwitchMap$com$yandex$passport$internal$accounts$AccountsRepository$Action[AccountsRepository.Action.GetAccounts.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
