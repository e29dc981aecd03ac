/*
 * Click handler that calls the activity's updateTestIds on each click, keeping only that activity
 * reference and never reading the clicked view.
 */
package com.yandex.passport.experiments;

import android.view.View;

import com.yandex.passport.internal.experiments.ExperimentsInternalTestActivity;

public final class UpdateTestIdsClickListener implements View.OnClickListener {
  public final ExperimentsInternalTestActivity activity;
  @Override
  public final void onClick(View v) {
    activity.updateTestIds();
  }

  public UpdateTestIdsClickListener(ExperimentsInternalTestActivity activity) {
    this.activity = activity;
  }
}
