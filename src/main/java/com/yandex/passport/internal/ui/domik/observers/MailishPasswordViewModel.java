/*
 * Signs in to a mail account with a login and password under the MAILISH_RAMBLER social
 * configuration. authenticate reports the attempt and sets loading to true before starting a task
 * that calls LoginController.authorizeMailish. On success the account goes to authResult2. On
 * failure DomikErrors maps the error onto the inherited auth result. Either way loading returns to
 * false, so the UI shows progress for exactly the span of the call.
 */
package com.yandex.passport.internal.ui.domik.observers;

import com.yandex.passport.api.PassportSocialConfiguration;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.async.Task;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.ui.shared.DomikErrors;
import com.yandex.passport.autologin.ui.AuthViewModel;
import com.yandex.passport.internal.ui.theme.MainThreadLiveData;

public class MailishPasswordViewModel extends AuthViewModel {
    public static final String ERROR_RESOLVE_HOSTS = "auth error: resolve imap and smtp hosts error ";
    public static final String ERROR_CHECK_CREDENTIALS = "auth error: check imap credentials ";

    public final Environment environment;
    public final LoginController authRepository;
    public final SocialEventReporter eventReporter;

    /**
     * Carries only successful accounts, while errors go to the inherited getAuthResult, so a
     * screen must observe both to see every outcome.
     */
    public final MainThreadLiveData<MasterAccount> authResult2 = MainThreadLiveData.Companion.create();

    public final DomikErrors errorMapper = new DomikErrors();

    public MailishPasswordViewModel(Environment environment, LoginController authRepository, SocialEventReporter eventReporter) {
        super();
        this.environment = environment;
        this.authRepository = authRepository;
        this.eventReporter = eventReporter;
    }

    /**
     * The same socialConfiguration object is used both for the report and for the provider code
     * passed to requestAuth.
     */
    public void authenticate(String login, String password) {
        SocialConfiguration socialConfiguration = SocialConfiguration.from(PassportSocialConfiguration.MAILISH_RAMBLER);
        eventReporter.reportAuthTry(socialConfiguration, false, "native_mail_password");
        getLoadingState().postValue(true);

        // The callable is made asynchronous with async(); its result goes to handleResult and any
        // thrown exception to handleError.
        addInteraction(
                Task.fromCallable(() -> requestAuth(login, password, socialConfiguration))
                        .async()
                        .subscribe(this::handleResult, this::handleError)
        );
    }

    public MainThreadLiveData<MasterAccount> getAuthResult2() {
        return authResult2;
    }

    /**
     * Any exception from authorizeMailish propagates to the task and ends in handleError.
     */
    private MasterAccount requestAuth(String login, String password, SocialConfiguration socialConfiguration) throws Exception {
        return authRepository.authorizeMailish(environment, login, password, socialConfiguration.getProviderCode(), PassportConstants.MAILISH_PASSWORD);
    }

    private void handleResult(MasterAccount masterAccount) {
        authResult2.postValue(masterAccount);
        getLoadingState().postValue(false);
    }

    /**
     * The result is posted before loading is cleared, so an observer never sees idle state without
     * an outcome.
     */
    private void handleError(Throwable error) {
        getAuthResult().postValue(errorMapper.mapError(error));
        getLoadingState().postValue(false);
    }

}
