/*
 * Handles a choice in a flag's override dialog by looking up the chosen override value and passing
 * it, with the flag, to the row's view holder.
 */
package com.yandex.passport.experiments;

import android.content.DialogInterface;

import com.yandex.passport.internal.experiments.ExperimentsInternalTestActivity;

import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class ExperimentDialogClickListener implements DialogInterface.OnClickListener {
  public final ExperimentsInternalTestActivity.BooleanFlagViewHolder owner;
  public final ExperimentsInternalTestActivity.FlagWithValue experiment;
  public final Map overrides;
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The clicked position indexes a list copy of the map's keys, so the dialog items must follow
    // this map's key order; for example, which 1 picks the second key's value, and that value may
    // be null.
    owner.overrideFlag(experiment.getFlag(), (Boolean) overrides.get(CollectionsKt.toList(overrides.keySet()).get(which)));
  }

  public ExperimentDialogClickListener(ExperimentsInternalTestActivity.BooleanFlagViewHolder owner, ExperimentsInternalTestActivity.FlagWithValue experiment, Map overrides) {
    this.owner = owner;
    this.experiment = experiment;
    this.overrides = overrides;
  }
}
