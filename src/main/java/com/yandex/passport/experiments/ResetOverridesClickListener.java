/*
 * Click handler that calls the activity's updateAll on every click of its view, keeping only that
 * activity reference and ignoring which view was clicked.
 */
package com.yandex.passport.experiments;

import android.view.View;

import com.yandex.passport.internal.experiments.ExperimentsInternalTestActivity;

public final class ResetOverridesClickListener implements View.OnClickListener {
  public final ExperimentsInternalTestActivity activity;
  @Override
  public final void onClick(View v) {
    activity.updateAll();
  }

  public ResetOverridesClickListener(ExperimentsInternalTestActivity activity) {
    this.activity = activity;
  }
}
