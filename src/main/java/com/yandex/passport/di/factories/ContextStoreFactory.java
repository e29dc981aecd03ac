/*
 * Supplies a ContextStore by handing an Android Context, an AccountStorage and an EventReporter to
 * ServiceModule.provideContextStore. The EventReporter arrives through the field named
 * tokenProvider, and the module parameter order is Context, AccountStorage, EventReporter. None of
 * the three providers is read before get, and each get call reads all three again.
 */
package com.yandex.passport.di.factories;

import android.content.Context;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.internal.context.ContextStore;
import com.yandex.passport.internal.data.accounts.AccountStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextStoreFactory implements Factory<ContextStore> {
  public final ServiceModule module;

  public final Provider<Context> contextProvider;

  public final Provider<AccountStorage> storeProvider;

  public final Provider<EventReporter> tokenProvider;

  public ContextStoreFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<AccountStorage> storeProvider, Provider<EventReporter> tokenProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public ContextStore get() {
    // Arguments are resolved in the order listed, so the Context provider is queried first. A null
    // ContextStore throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideContextStore(contextProvider.get(), storeProvider.get(), tokenProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextStoreFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<AccountStorage> storeProvider,
      Provider<EventReporter> tokenProvider) {
    return new ContextStoreFactory(module, contextProvider, storeProvider, tokenProvider);
  }

  /**
   * Same construction as get, but from instances the caller already holds. The third argument is
   * the EventReporter, passed under the name token.
   */
  public static ContextStore provideContextStore(ServiceModule instance, Context context,
      AccountStorage store, EventReporter token) {
    return Preconditions.checkNotNull(instance.provideContextStore(context, store, token), "Cannot return null from a non-@Nullable @Provides method");
  }
}
