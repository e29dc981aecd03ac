/*
 * Supplies CommonViewModel by calling DomikModule.provideCommonViewModel. get() and the static
 * provide() share that path, and a null from the module fails at once through
 * Preconditions.checkNotNull instead of reaching the classes it is injected into.
 */
package com.yandex.passport.domik.di;

import com.yandex.passport.domik.result.CommonViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePassportFactory implements Factory<CommonViewModel> {
  public final DomikModule module;

  public ProvidePassportFactory(DomikModule module) {
    this.module = module;
  }

  @Override
  public CommonViewModel get() {
    return provide(module);
  }

  public static ProvidePassportFactory create(DomikModule module) {
    return new ProvidePassportFactory(module);
  }

  public static CommonViewModel provide(DomikModule instance) {
    return Preconditions.checkNotNull(instance.provideCommonViewModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
