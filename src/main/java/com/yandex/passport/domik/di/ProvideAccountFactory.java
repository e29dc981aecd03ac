/*
 * Supplies LoginProperties from DomikModule.provideLoginProperties with no further dependencies.
 * LoginProperties is also one of the inputs that ProvideAuthFactory hands to provideDomikRouter. A
 * null from the module is rejected.
 */
package com.yandex.passport.domik.di;

import com.yandex.passport.internal.LoginProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAccountFactory implements Factory<LoginProperties> {
  public final DomikModule module;

  public ProvideAccountFactory(DomikModule module) {
    this.module = module;
  }

  @Override
  public LoginProperties get() {
    return provide(module);
  }

  public static ProvideAccountFactory create(DomikModule module) {
    return new ProvideAccountFactory(module);
  }

  public static LoginProperties provide(DomikModule instance) {
    return Preconditions.checkNotNull(instance.provideLoginProperties(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
