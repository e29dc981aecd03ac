/*
 * Posts a statbox event with the captured name and value. The internal reporter is looked up from
 * the PrefsHolder only when run executes.
 */
package com.yandex.metrica.impl.core;

class StatboxEventTask
    implements Runnable
{

    final PrefsHolder holder;
    final String name;
    final String value;

    StatboxEventTask(PrefsHolder prefsholder, String eventName, String eventValue)
    {
        holder = prefsholder;
        name = eventName;
        value = eventValue;
    }

    @Override
    public void run()
    {
        holder.getInternalReporter().reportStatboxEvent(name, value);
    }
}
