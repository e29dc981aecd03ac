package com.yandex.passport.experiments;

import com.yandex.passport.internal.experiments.ExperimentsInternalTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class ExperimentsSchemaCallable implements Callable {
  public final ExperimentsInternalTestActivity activity;
  @Override
  public final List<ExperimentsInternalTestActivity.FlagWithValue<? extends Object>> call() {
    Iterable experiments = ExperimentsSchema.EXPERIMENTS.getAll();
    ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(experiments, 10));

    for (Experiment experiment : (Iterable<Experiment>) experiments) {
      destination.add(ExperimentsInternalTestActivity.FlagWithValue.Companion.create(experiment,
          ExperimentsInternalTestActivity.access$getExperimentsSchema$p(activity)));
    }

    return destination;
  }

  public ExperimentsSchemaCallable(ExperimentsInternalTestActivity activity) {
    this.activity = activity;
  }
}
