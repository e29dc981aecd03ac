/*
 * Forwards each checked-state change of a switch to the activity as setTestEnvironment, so
 * switching on passes true and switching off passes false; the button itself is never read.
 */
package com.yandex.passport.experiments;

import android.widget.CompoundButton;

import com.yandex.passport.internal.experiments.ExperimentsInternalTestActivity;

public final class ExperimentSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final ExperimentsInternalTestActivity activity;
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    activity.setTestEnvironment(isChecked);
  }

  public ExperimentSwitchListener(ExperimentsInternalTestActivity activity) {
    this.activity = activity;
  }
}
