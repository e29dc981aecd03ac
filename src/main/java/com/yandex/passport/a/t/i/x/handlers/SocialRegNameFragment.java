/*
 * Screen for entering a first and last name during social registration, with an optional skip
 * action in its options menu. onCreate fetches the stateful reporter and turns the menu on. The
 * menu shows skip only when the auth track allows social registration. Choosing skip reports two
 * analytics events and hands the track to the social registration router. Name updates from the
 * base class become a suggestion request through the view model's interactor, using the track
 * together with the new names.
 */
package com.yandex.passport.a.t.i.x.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.passport.R;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.domik.registration.AuthFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

public class SocialRegNameFragment extends AuthFragment<SocialRegNameViewModel, SocialRegComponent> {
    public static final String TAG = "com.yandex.passport.a.t.i.x.g.a";

    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_USERNAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The reporter is taken from the process-wide Dagger wrapper here, so it is set before
        // onOptionsItemSelected can use it.
        statefulReporter = DaggerWrapper.getInstance().getStatefulReporter();
        // Without this flag the fragment gets no onCreateOptionsMenu calls, so the skip item would
        // never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_username, menu);
        // Visibility is read from the track when the menu is built, so the skip item follows
        // canUseSocialRegistration at that moment.
        menu.findItem(R.id.action_skip).setVisible(authTrack.canUseSocialRegistration());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than skip go to the base handling, and their result is returned unchanged.
        if (item.getItemId() != R.id.action_skip) return super.onOptionsItemSelected(item);

        statefulReporter.reportSocialRegistrationSkip();
        statefulReporter.reportEvent(PassportEvents.LoginSkipEvent.skip);
        // The router gets the same track this screen holds, without the names typed so far.
        getDomikComponent().getSocialRegRouter().skipRegistration(authTrack);

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_registration_name, container, false);
    }

    public static SocialRegNameFragment newInstance(SocialRegComponent social) {
        return  BaseDomikFragment.createWithArguments(social, SocialRegNameFragment::new);
    }

    @Override
    public SocialRegNameViewModel buildPresenter(PassportProcessComponent dependencies) {
        return getDomikComponent().newSocialRegNameViewModel();
    }

    @Override
    public void updateName(String firstName, String lastName) {
        // withNames builds the track that is sent; the names reach the suggestion request only
        // through it.
        viewModel.getAuthInteractor().requestSuggestions(authTrack.withNames(firstName, lastName));
    }
}
