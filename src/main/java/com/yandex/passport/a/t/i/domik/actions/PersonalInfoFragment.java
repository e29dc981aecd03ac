/*
 * Name-entry screen of the flow: the user types a first and last name, and the screen works on a
 * RegTrack read from its arguments. The options menu shows a skip item only for phonish-enabled
 * registration, and skipping hands the unchanged track to the presenter's regRouter. The message
 * above the form depends on whether the track's origin is registration. Entered names are copied
 * into a new track, which is passed to the presenter's requestSuggestions.
 */
package com.yandex.passport.a.t.i.domik.actions;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.domik.result.RegTrack;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.domik.registration.AuthFragment;
import com.yandex.passport.internal.ui.util.ViewUtils;

public class PersonalInfoFragment extends AuthFragment<DomikViewModel, RegTrack> {
  public static final String TAG = "com.yandex.passport.a.t.i.A.a";

  @NonNull
  @Override
  public StatefulReporter.AnalyticsStyle getEntryType() {
    return StatefulReporter.AnalyticsStyle.PERSONAL_INFO_ENTRY;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    reporter = DaggerWrapper.getComponent().getStatefulReporter();
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.passport_username, menu);
    // The skip item stays visible only when both conditions hold: the filter includes phonish
    // accounts, and the origin is exactly REGISTRATION. If includePhonish is false, or the origin
    // is anything else, the item is hidden.
    boolean canSkip = track.getProperties().getFilter().getIncludePhonish()
        && track.getRegOrigin() == RegTrack.RegTrackStage.REGISTRATION;
    if (!canSkip) {
      menu.findItem(R.id.action_skip).setVisible(false);
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_skip) {
      presenter.regRouter.skip(track);
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final TextView usernameMessage = (TextView) view.findViewById(R.id.text_message);

    // Registration flows pass the configured username message, with passport_fio_text as the
    // resource alternative, to setTextOrRes. Every other origin shows the fixed auth text.
    if (track.getRegOrigin().isRegistration()) {
      ViewUtils.setTextOrRes(usernameMessage,
          track.getProperties().getVisualProperties().getUsernameMessage(),
          R.string.passport_fio_text
      );
    } else {
      usernameMessage.setText(R.string.passport_fio_auth_text);
    }
  }


  public static PersonalInfoFragment newInstance(@NonNull RegTrack regTrack) {
    return BaseDomikFragment.createWithArguments(regTrack, PersonalInfoFragment::new);
  }

  @NonNull
  @Override
  public DomikViewModel buildPresenter(@NonNull PassportProcessComponent component) {
    return getComponent().getSocialRouter();
  }

  @Override
  public void updateName(@NonNull String firstName, @NonNull String lastName) {
    // The track built by withName goes only to the presenter; this fragment's own track field is
    // not reassigned here.
    presenter.requestSuggestions(track.withName(firstName, lastName));
  }
}
