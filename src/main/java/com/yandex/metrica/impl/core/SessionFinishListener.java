/*
 * When an update finishes, runs the updater's finishUpdate and only then clears inProgress, so the
 * flag stays set during finishUpdate.
 */
package com.yandex.metrica.impl.core;

class SessionFinishListener
implements ConfigUpdater.UpdateListener
{
  final SessionUpdater updater;
  
  SessionFinishListener(SessionUpdater updater)
  {
    this.updater = updater;
  }
  
  @Override
  public void onUpdate()
  {
    this.updater.finishUpdate();
    this.updater.inProgress = false;
  }
}
