/*
 * A DefaultTrueChecker over the given FlagState that adds nothing to its parent's behaviour.
 */
package com.yandex.metrica.impl.core;

public class FlagChecker
        extends SessionSettings.DefaultTrueChecker {

    FlagChecker(FlagState flagState) {
        super(flagState);
    }
}
