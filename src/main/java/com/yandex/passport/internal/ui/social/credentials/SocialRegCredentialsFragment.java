/*
 * Credentials screen of social registration, where the user creates a login and a password on top
 * of BasePasswordCreationFragment. When the track already holds a login or a password,
 * onViewCreated hides the matching inputs and changes the prompt text. submitCredentials finishes
 * registration through the view model's ClientChooserHelper. A skip item, shown only when the
 * track allows social registration, reports analytics and hands the track to the router.
 */
package com.yandex.passport.internal.ui.social.credentials;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.yandex.passport.R;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.domik.registration.BasePasswordCreationFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;
import com.yandex.passport.internal.ui.util.ViewUtils;

public class SocialRegCredentialsFragment extends BasePasswordCreationFragment<SocialRegCredentialsViewModel, SocialRegComponent> {

    public static final String TAG2 = "com.yandex.passport.a.t.i.x.c.a";

    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_CREDENTIALS;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_username, menu);
        menu.findItem(R.id.action_skip).setVisible(currentTrack.canUseSocialRegistration());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            statefulReporter.reportSocialRegistrationSkip();
            // This step reports RegistrationSkipEvent.skip, while the phone and SMS steps report
            // PhoneConfirmEvent.skip.
            statefulReporter.reportEvent(PassportEvents.RegistrationSkipEvent.skip);
            getDomikComponent().getSocialRegRouter().skipRegistration(currentTrack);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both checks can apply. With a login and a password both set, both sections are hidden
        // and the second message replaces the first.
        if (currentTrack.getLogin() != null) {
            // Login is already known: only the password has to be created.
            view.findViewById(R.id.layout_login).setVisibility(View.GONE);
            recyclerSuggestions.setVisibility(View.GONE);
            textMessage.setText(R.string.passport_social_registration_with_login_credentials_text);
        }

        if (currentTrack.getPassword() != null) {
            // Password is already known: only the login has to be created.
            view.findViewById(R.id.layout_password).setVisibility(View.GONE);
            view.findViewById(R.id.edit_password).setVisibility(View.GONE);
            textMessage.setText(R.string.passport_registration_create_login);
            // Opens the keyboard on the login field, which is the only input still shown.
            ViewUtils.showKeyboard(editLogin);
        }

    }

    public static SocialRegCredentialsFragment newInstance(SocialRegComponent component) {
        return BaseDomikFragment.createWithArguments(component, SocialRegCredentialsFragment::new);
    }

    @Override
    public SocialRegCredentialsViewModel buildPresenter(PassportProcessComponent component) {
        // Turning on the options menu here lets onCreateOptionsMenu add the skip item.
        setHasOptionsMenu(true);
        return getDomikComponent().getSocialRegCredentialsViewModel();
    }

    @Override
    public void submitCredentials(String login, String password) {
        // The typed password goes into the track through withPassword, and the login is passed
        // separately together with the track id.
        viewModel.loginHelper.completeRegistration(currentTrack.withPassword(password), login, currentTrack.requireTrackId());
    }
}
