/*
 * Callback for the ClientChooserHelper of the credentials step. On success it reports a
 * registration-success event and lets the social-registration router handle the DomikResult. On
 * failure it converts the exception to an error code through the view model's DomikErrors and
 * posts that code to the view model's error-code event.
 */
package com.yandex.passport.internal.ui.social.credentials;

import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.authflow.ClientChooserHelper;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.internal.ui.social.SocialRegComponent;
import com.yandex.passport.internal.ui.social.SocialRegRouter;

public class SocialRegCredentialsListener implements ClientChooserHelper.SocialAuthCallback {

    public final SocialRegCredentialsViewModel viewModel;
    public final StatefulReporter statefulReporter;
    public final SocialRegRouter socialRegRouter;

    public SocialRegCredentialsListener(
            SocialRegCredentialsViewModel viewModel,
            StatefulReporter statefulReporter,
            SocialRegRouter socialRegRouter
    ) {
        this.viewModel = viewModel;
        this.statefulReporter = statefulReporter;
        this.socialRegRouter = socialRegRouter;
    }

    @Override
    public void onSocialAuth(SocialRegComponent environment, DomikResult domikResult) {
        statefulReporter.reportEvent(PassportEvents.RegistrationSkipEvent.regSuccess);
        socialRegRouter.handleDomikResult(environment, domikResult);
    }

    @Override
    public void onError(Exception exception) {
        // Errors never reach the router; the screen sees them only through the posted error code.
        viewModel.getErrorCodeEvent().postValue(SocialRegCredentialsViewModel.getRouter(viewModel).exceptionToErrorCode(exception));
    }
}
