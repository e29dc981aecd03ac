/*
 * Empty view model with an injectable no-argument constructor, holding no state beyond its base
 * class.
 */
package com.yandex.passport.internal.ui.domik.callbacks;

import javax.inject.Inject;

import com.yandex.passport.internal.ui.base2.BaseViewModel;

public class SmartLockViewModel extends BaseViewModel {
    @Inject
    public SmartLockViewModel() {
    }
}
