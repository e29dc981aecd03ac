/*
 * Click handler that forwards any click on its view to the activity's updateExperiments; it keeps
 * only that activity reference and ignores which view fired.
 */
package com.yandex.passport.experiments;

import android.view.View;

import com.yandex.passport.internal.experiments.ExperimentsInternalTestActivity;

public final class ApplyOverrideClickListener implements View.OnClickListener {
  public final ExperimentsInternalTestActivity activity;
  @Override
  public final void onClick(View v) {
    activity.updateExperiments();
  }

  public ApplyOverrideClickListener(ExperimentsInternalTestActivity activity) {
    this.activity = activity;
  }
}
