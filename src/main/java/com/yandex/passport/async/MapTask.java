package com.yandex.passport.async;

public class MapTask<R, A> extends Task<R> {
    public final Task<A> source;
    public final ThrowingFunction<R, A> mapper;

    public MapTask(Task<A> source, Task parent, ThrowingFunction<R, A> mapper) {
        super(parent);
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public R compute() throws Exception {
        A argument = source.compute();
        checkCancelled();
        R result = mapper.apply(argument);
        checkCancelled();
        return result;
    }
}
