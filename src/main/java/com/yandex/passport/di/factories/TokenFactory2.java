/*
 * Supplies a Token by passing a TokenProvider and a TokenStore to ServiceModule.provideToken. The
 * two providers are held unread until get runs, and each get call reads both and calls the module
 * again.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.auth.Token;
import com.yandex.passport.internal.auth.TokenProvider;
import com.yandex.passport.internal.auth.store.TokenStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenFactory2 implements Factory<Token> {
  public final ServiceModule module;

  /**
   * This Provider wraps a TokenProvider, which is itself a separate type handed to the module.
   */
  public final Provider<TokenProvider> tokenProviderProvider;

  public final Provider<TokenStore> tokenStoreProvider;

  public TokenFactory2(ServiceModule module, Provider<TokenProvider> tokenProviderProvider,
      Provider<TokenStore> tokenStoreProvider) {
    this.module = module;
    this.tokenProviderProvider = tokenProviderProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public Token get() {
    // The TokenProvider is resolved before the TokenStore. A null Token throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideToken(tokenProviderProvider.get(), tokenStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TokenFactory2 create(ServiceModule module,
      Provider<TokenProvider> tokenProviderProvider, Provider<TokenStore> tokenStoreProvider) {
    return new TokenFactory2(module, tokenProviderProvider, tokenStoreProvider);
  }

  /**
   * For callers that already have both values. It calls provideToken directly.
   */
  public static Token provideToken(ServiceModule instance, TokenProvider tokenProvider,
      TokenStore tokenStore) {
    return Preconditions.checkNotNull(instance.provideToken(tokenProvider, tokenStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
