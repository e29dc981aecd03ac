/*
 * When called, builds a list that pairs every known flag with its value from the activity's
 * experiments schema, in the order getAllFlags yields the flags.
 */
package com.yandex.passport.experiments;

import com.yandex.passport.internal.experiments.ExperimentsInternalTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class ExperimentsSchemaCallable implements Callable<List<ExperimentsInternalTestActivity.FlagWithValue<? extends Object>>> {
  public final ExperimentsInternalTestActivity activity;
  @Override
  public final List<ExperimentsInternalTestActivity.FlagWithValue<? extends Object>> call() {
    Iterable experiments = ExperimentsSchema.ExperimentsFlagsCompanion.getAllFlags();
    // The starting capacity is the flag count if getAllFlags returns a collection, or 10
    // otherwise; the list still grows past it.
    ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(experiments, 10));

    for (Flag experiment : (Iterable<Flag>) experiments) {
      // The schema is fetched from the activity once per flag.
      destination.add(ExperimentsInternalTestActivity.FlagWithValue.Companion.create(experiment,
          activity.getExperimentsSchema()));
    }

    return destination;
  }

  public ExperimentsSchemaCallable(ExperimentsInternalTestActivity activity) {
    this.activity = activity;
  }
}
