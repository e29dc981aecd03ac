/*
 * Fragment-attach listener that hands each attached activity straight to the activity consumer it
 * was built with.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;

class ActivityResumeListener
implements com.yandex.metrica.uiaccessor.FragmentCallbackRegistrar.FragmentAttachListener
{
  final ActivityAccessorFactory factory;
  final Consumer<Activity> consumer;
  
  ActivityResumeListener(ActivityAccessorFactory factory, Consumer<Activity> consumer)
  {
    this.factory = factory;
    this.consumer = consumer;
  }
  
  @Override
  public void onFragmentAttached(Activity activity)
  {
    this.consumer.accept(activity);
  }
}
