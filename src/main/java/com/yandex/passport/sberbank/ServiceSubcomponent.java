/*
 * Dagger subcomponent in FeatureScope that installs SberbankAnalyticsStateModule and exposes the
 * SberbankAuthViewModel.
 */
package com.yandex.passport.sberbank;

import com.yandex.passport.domik.di.FeatureScope;

import dagger.Subcomponent;

@Subcomponent(modules = {SberbankAnalyticsStateModule.class})
@FeatureScope
public interface ServiceSubcomponent {
    SberbankAuthViewModel getInteractor();
}
