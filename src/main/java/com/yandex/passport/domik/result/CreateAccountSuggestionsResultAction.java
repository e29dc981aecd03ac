/*
 * Creates, when called, an AvatarPresenter from the captured RegTrack and AccountSuggestions.
 * call() may return it only because AvatarPresenter is a Fragment subtype.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.model.AccountSuggestions;
import com.yandex.passport.a.t.i.suggestions.AvatarPresenter;

import java.util.concurrent.Callable;

public final class CreateAccountSuggestionsResultAction<V> implements Callable<Fragment> {
  public CreateAccountSuggestionsResultAction(RegTrack regTrack, AccountSuggestions accountSuggestions) {
    this.component = regTrack;
    this.properties = accountSuggestions;
  }

  @Override
  public final AvatarPresenter call() {
    return AvatarPresenter.Companion.newInstance(this.component, this.properties);
  }

  public final RegTrack component;
  public final AccountSuggestions properties;
}
