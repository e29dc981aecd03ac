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
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.domik.registration.AuthFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

public class SocialRegNameFragment extends AuthFragment<SocialRegNameViewModel, SocialRegComponent> {
    public static final String TAG = "com.yandex.passport.a.t.i.x.g.a";

    @Override
    public StatefulReporter.AnalyticsStyle getAuthType() {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_USERNAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventReporter = DaggerWrapper.getInstance().getEventReporter();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);
        menu.findItem(R.id.action_skip).setVisible(authTrack.isSkipAllowed());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_skip) return super.onOptionsItemSelected(item);

        eventReporter.reportSkip();
        eventReporter.reportEvent(PassportEvents.LoginSkipEvent.skip);
        getDomikComponent().getSocialRegRouter().skip(authTrack);

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_registration_name, container, false);
    }

    public static SocialRegNameFragment newInstance(SocialRegComponent social) {
        return  BaseDomikFragment.newInstance(social, SocialRegNameFragment::new);
    }

    @Override
    public SocialRegNameViewModel createViewModel(PassportProcessComponent dependencies) {
        return getDomikComponent().newSocialRegNameViewModel();
    }

    @Override
    public void onSocialResult(String firstName, String lastName) {
        viewModel.getAuthInteractor().submit(authTrack.withName(firstName, lastName));
    }
}
