package com.yandex.passport.async;

public class FlatMapTask extends Task {
    public final Task source;
    public final ThrowingFunction mapper;

    public FlatMapTask(Task source, Task parent, ThrowingFunction mapper) {
        super(parent);
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public Object compute() throws Exception {
        Object result = source.compute();
        checkCancelled();
        Task task = (Task) mapper.apply(result);
        checkCancelled();
        return task.compute();
    }
}
