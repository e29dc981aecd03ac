/*
 * Creates, when called, an SmsFragment from the captured RegTrack and CodeRequest. Both values are
 * fixed at construction and passed unchanged.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.internal.ui.domik.phonish.SmsFragment;

import java.util.concurrent.Callable;

public final class CreateDialogResultAction<V> implements Callable<Fragment> {
  public CreateDialogResultAction(RegTrack regTrack, CodeRequest codeRequest) {
    this.component = regTrack;
    this.result = codeRequest;
  }

  @Override
  public final SmsFragment call() {
    return SmsFragment.Companion.newInstance(this.component, this.result);
  }

  public final RegTrack component;
  public final CodeRequest result;
}
