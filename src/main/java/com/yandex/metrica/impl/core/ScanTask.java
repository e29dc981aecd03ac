/*
 * Base for scan conditions that are gated on time. isIntervalPassed asks the interval checker
 * whether the interval has elapsed since the session storage's timestamp, and labels the check
 * with the subclass's scan type.
 */
package com.yandex.metrica.impl.core;

public abstract class ScanTask<T> implements ScanCondition<T>
{
    private final SessionStorage sessionStorage;
    private final TimePassedChecker intervalChecker;

    public ScanTask(SessionStorage sessionStorage, TimePassedChecker intervalChecker)
    {
        this.sessionStorage = sessionStorage;
        this.intervalChecker = intervalChecker;
    }

    protected boolean isIntervalPassed(long interval)
    {
        return intervalChecker.hasTimePassed(sessionStorage.getTimestamp(), interval, "last " + getScanType() + " scan attempt");
    }

    protected abstract String getScanType();
}
