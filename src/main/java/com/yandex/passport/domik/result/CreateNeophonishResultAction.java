/*
 * Creates a PersonalInfoFragment for the RegTrack captured at construction, only when call() runs.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.a.t.i.domik.actions.PersonalInfoFragment;

import java.util.concurrent.Callable;

public final class CreateNeophonishResultAction<V> implements Callable<Fragment> {
  public CreateNeophonishResultAction(RegTrack regTrack) {
    this.component = regTrack;
  }

  @Override
  public final PersonalInfoFragment call() {
    return PersonalInfoFragment.newInstance(this.component);
  }

  public final RegTrack component;
}
