/*
 * Dagger module that supplies the instance given to its constructor wherever this state is
 * injected.
 */
package com.yandex.passport.sberbank

import dagger.Module
import dagger.Provides

@Module
class SberbankAnalyticsStateModule(
    private val sberbankAnalyticsState: SberbankAnalyticsState
) {
    @Provides
    fun getSberbankAnalyticsState(): SberbankAnalyticsState = sberbankAnalyticsState
}
