/*
 * Shared singleton Callable that returns a new AccountNotFoundFragment on every call.
 */
package com.yandex.passport.a.t.i.fragments2;

import java.util.concurrent.Callable;

public final class ViewModelSupplier implements Callable {
  public static final ViewModelSupplier INSTANCE = new ViewModelSupplier();

  @Override
  public final AccountNotFoundFragment call() {
    return new AccountNotFoundFragment();
  }
}
