/*
 * Click handler that asks its view holder to open the flag dialog for the item the holder shows at
 * click time, not the item it showed when the listener was created.
 */
package com.yandex.passport.experiments;

import android.view.View;

import com.yandex.passport.internal.experiments.ExperimentsInternalTestActivity;

public final class ExperimentsRefreshClickListener implements View.OnClickListener {
  public final ExperimentsInternalTestActivity.BooleanFlagViewHolder owner;
  @Override
  public final void onClick(View v) {
    owner.showFlagDialog(owner.getCurrentItem());
  }

  public ExperimentsRefreshClickListener(ExperimentsInternalTestActivity.BooleanFlagViewHolder owner) {
    this.owner = owner;
  }
}
