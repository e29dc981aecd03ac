/*
 * Maps each RegTrack.RegTrackStage constant, by its ordinal, to a case number from 1 to 5 for
 * switch statements over RegTrackStage.
 */
package com.yandex.passport.domik.result;

/**
 * Ordinal-to-case table for switches over {@link RegTrack.RegTrackStage}.
 */
public final class AccountStageSwitchMap {
  /**
   * Sized from values() when the class loads, so every constant has a slot. Constants not listed
   * below keep 0, which matches none of the cases.
   */
  public static final int[] $SwitchMap$com$yandex$passport$internal$ui$domik$RegTrack$RegOrigin = new int[RegTrack.RegTrackStage.values().length];

  static {
    // Example: REGISTRATION always maps to 1, whatever its ordinal, so a reordered enum still
    // reaches the same case.
    $SwitchMap$com$yandex$passport$internal$ui$domik$RegTrack$RegOrigin[RegTrack.RegTrackStage.REGISTRATION.ordinal()] = 1;
    $SwitchMap$com$yandex$passport$internal$ui$domik$RegTrack$RegOrigin[RegTrack.RegTrackStage.REGISTRATION_ACCOUNT_NOT_FOUND.ordinal()] = 2;
    $SwitchMap$com$yandex$passport$internal$ui$domik$RegTrack$RegOrigin[RegTrack.RegTrackStage.LOGIN_RESTORE.ordinal()] = 3;
    $SwitchMap$com$yandex$passport$internal$ui$domik$RegTrack$RegOrigin[RegTrack.RegTrackStage.NEOPHONISH_RESTORE.ordinal()] = 4;
    $SwitchMap$com$yandex$passport$internal$ui$domik$RegTrack$RegOrigin[RegTrack.RegTrackStage.NEOPHONISH_RESTORE_PASSWORD.ordinal()] = 5;
  }
}
