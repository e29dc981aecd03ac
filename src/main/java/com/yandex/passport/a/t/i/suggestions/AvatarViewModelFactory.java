/*
 * Dagger factory that builds an AvatarViewModel from six injected providers. The constructor and
 * the static create method only store the providers. Values are resolved only inside get, and each
 * call asks every provider for a value and passes them to a new AvatarViewModel. Whether the
 * dependencies are fresh or shared therefore depends on how each provider is bound, not on this
 * class.
 */
package com.yandex.passport.a.t.i.suggestions;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarViewModelFactory implements Factory<AvatarViewModel> {
    public final Provider<DomikRouter> authRouter;
    public final Provider<StatefulReporter> statefulReporter;
    public final Provider<LoginController> authClient;
    public final Provider<RegRouter> experiments;
    public final Provider<EnvironmentUrls> clientChooser;
    public final Provider<ApiConfig2> userRepository;

    public AvatarViewModelFactory(Provider<DomikRouter> authRouter, Provider<StatefulReporter> statefulReporter, Provider<LoginController> authClient, Provider<RegRouter> experiments, Provider<EnvironmentUrls> clientChooser, Provider<ApiConfig2> userRepository) {
        this.authRouter = authRouter;
        this.statefulReporter = statefulReporter;
        this.authClient = authClient;
        this.experiments = experiments;
        this.clientChooser = clientChooser;
        this.userRepository = userRepository;
    }

    @Override
    public final AvatarViewModel get() {
        // Each provider here has a distinct type, so the compiler catches any reordering against
        // the AvatarViewModel constructor parameters. A new view model is built on every call.
        return new AvatarViewModel(this.authRouter.get(),
                this.statefulReporter.get(),
                this.authClient.get(),
                this.experiments.get(),
                this.clientChooser.get(),
                this.userRepository.get());
    }

    /**
     * Static counterpart of the constructor, used by generated component code; it resolves no
     * provider and builds no view model.
     */
    public static AvatarViewModelFactory create(Provider<DomikRouter> authRouter, Provider<StatefulReporter> statefulReporter, Provider<LoginController> authClient, Provider<RegRouter> experiments, Provider<EnvironmentUrls> clientChooser, Provider<ApiConfig2> userRepository) {
        return new AvatarViewModelFactory(authRouter, statefulReporter, authClient, experiments, clientChooser, userRepository);
    }
}
