/*
 * Dagger module that supplies the login flow's shared objects from three values fixed when the
 * module is constructed: login properties, a common view model and a list of master accounts. The
 * first two are returned exactly as given, so every injection point receives the same instances.
 * The DomikRouter receives the account list straight from the module field rather than from the
 * graph.
 */
package com.yandex.passport.domik.di

import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.domik.result.CommonViewModel
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.ui.social.SocialRegRouter
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker
import dagger.Module
import dagger.Provides

@Module
class DomikModule(
    val loginProperties: LoginProperties,
    val commonViewModel: CommonViewModel,
    val masterAccounts: List<MasterAccount>,
) {

    @Provides
    @Injectable
    fun provideCommonViewModel(): CommonViewModel = commonViewModel

    @Provides
    @Injectable
    fun provideLoginProperties(): LoginProperties = loginProperties

    /**
     * The account list is not a parameter here, so it always comes from this module's constructor.
     */
    @Provides
    @Injectable
    fun provideDomikRouter(
        commonViewModel: CommonViewModel,
        experimentsSchema: ExperimentsSchema,
        loginProperties: LoginProperties,
        statefulReporter: StatefulReporter,
        eventReporter: EventReporter,
        authRouter: AuthRouter,
    ): DomikRouter {
        return DomikRouter(
            commonViewModel,
            experimentsSchema,
            loginProperties,
            statefulReporter,
            masterAccounts,
            eventReporter,
            authRouter
        )
    }

    /** The social registration's router (ProvideSocialFactory). */
    @Provides
    @Injectable
    fun provideDomikInteractor(
        commonViewModel: CommonViewModel,
        experimentsSchema: ExperimentsSchema,
        domikRouter: DomikRouter,
    ): SocialRegRouter = SocialRegRouter(commonViewModel, experimentsSchema, domikRouter)

    /** The lite registration's steps after its magic link (ProvideLoginFactory). */
    @Provides
    @Injectable
    fun provideDomikScreenHelper(
        commonViewModel: CommonViewModel,
        domikRouter: DomikRouter,
        experimentsSchema: ExperimentsSchema,
    ): RegistrationRequirementsChecker = RegistrationRequirementsChecker(commonViewModel, domikRouter, experimentsSchema)


}
