/*
 * Maps each AuthMethod constant, by its ordinal, to a case number from 1 to 4 for switch
 * statements over AuthMethod.
 */
package com.yandex.passport.domik.result;

import com.yandex.passport.internal.model.AuthMethod;

/**
 * Ordinal-to-case table for switches over {@link AuthMethod}.
 */
public final class AuthMethodSwitchMap {
  /**
   * AuthMethod constants other than the four listed below keep slot value 0, which matches none of
   * the cases.
   */
  public static final int[] $SwitchMap$com$yandex$passport$internal$network$model$AuthMethod = new int[AuthMethod.values().length];

  static {
    $SwitchMap$com$yandex$passport$internal$network$model$AuthMethod[AuthMethod.PASSWORD.ordinal()] = 1;
    $SwitchMap$com$yandex$passport$internal$network$model$AuthMethod[AuthMethod.MAGIC_LINK.ordinal()] = 2;
    $SwitchMap$com$yandex$passport$internal$network$model$AuthMethod[AuthMethod.OTP.ordinal()] = 3;
    $SwitchMap$com$yandex$passport$internal$network$model$AuthMethod[AuthMethod.SMS_CODE.ordinal()] = 4;
  }
}
