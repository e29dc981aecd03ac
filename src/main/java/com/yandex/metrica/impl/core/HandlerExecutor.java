/*
 * Runs tasks on one dedicated looper thread by posting them to a Handler bound to that thread's
 * Looper. The name-based constructor creates and starts the thread before its looper is requested.
 * Immediate, delayed and submitted tasks all go through the same Handler, so they run one at a
 * time on that thread.
 */
package com.yandex.metrica.impl.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class HandlerExecutor
    implements LooperExecutor
{

    private final Looper looper;
    private final Handler handler;
    private final LooperThread thread;

    public HandlerExecutor(String name)
    {
        this(createLooperThread(name));
    }

    HandlerExecutor(LooperThread looperThread)
    {
        this(looperThread, looperThread.getLooper(), new Handler(looperThread.getLooper()));
    }

    public HandlerExecutor(LooperThread looperThread, Looper looper1, Handler handler1)
    {
        thread = looperThread;
        looper = looper1;
        handler = handler1;
    }

    private static LooperThread createLooperThread(String name)
    {
        // The thread is started here, before the constructor asks it for a Looper.
        LooperThread looperThread = (new LooperThreadFactory(name)).create();
        looperThread.start();
        return looperThread;
    }

    @Override
    public void cancel(Runnable runnable)
    {
        // Removes only pending posts of this exact Runnable; a run already in progress is not
        // interrupted.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void execute(Runnable runnable)
    {
        handler.post(runnable);
    }

    @Override
    public void executeDelayed(Runnable runnable, long l)
    {
        executeDelayed(runnable, l, TimeUnit.MILLISECONDS);
    }

    @Override
    public void executeDelayed(Runnable runnable, long l, TimeUnit timeunit)
    {
        // Any unit is converted to milliseconds, so a delay of 2 SECONDS is posted as 2000 ms.
        handler.postDelayed(runnable, timeunit.toMillis(l));
    }

    @Override
    public Handler getHandler()
    {
        return handler;
    }

    @Override
    public Looper getLooper()
    {
        return looper;
    }

    @Override
    public boolean isRunning()
    {
        return thread.isRunning();
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable)
    {
        // Wrapping the callable in a FutureTask lets the caller wait on or cancel the result, and
        // exceptions from the callable surface through Future.get.
        FutureTask<T> futuretask = new FutureTask<>(callable);
        execute(futuretask);
        return futuretask;
    }
}
