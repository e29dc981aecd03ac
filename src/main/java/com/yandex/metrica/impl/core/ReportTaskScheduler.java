/*
 * Keeps a persisted list of report tasks built from incoming events, schedules each one on an
 * executor for when it expires, and records finished task keys so the same key is never added
 * again. State is loaded from storage, changed only through TaskState, and written back after
 * every add or finish. The public methods resume and dispatch only hand a ResumeTask or
 * DispatchTask to the executor. Stored tasks are scheduled when ensureLoaded first runs, and new
 * ones when addTasks accepts them.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ReportTaskScheduler {

    final Context context;
    final TaskListener reporter;
    final TimeProvider clock;
    final FlagState configProvider;

    private final Storage<TaskState> storage;
    private TaskState state;
    private final TaskExecutor executor;
    private boolean initialized = false;

    /**
     * Converts raw network types from events into NetworkState types; the NetworkTypeMap is
     * wrapped read-only so this shared static map cannot change.
     */
    private static final Map<ReportTask.RawNetworkType, NetworkState.NetworkType> networkTypeNames =
            Collections.unmodifiableMap(new NetworkTypeMap());

    public ReportTaskScheduler(Context context,
                               Storage<TaskState> taskStorage,
                               FlagState configProvider,
                               TaskListener reporter,
                               TaskExecutor executor) {
        this(context, taskStorage, configProvider, reporter, executor, new SystemTimeProvider());
    }

    public ReportTaskScheduler(Context context,
                               Storage<TaskState> taskStorage,
                               FlagState configProvider,
                               TaskListener reporter,
                               TaskExecutor executor,
                               TimeProvider clock) {
        this.context = context;
        this.storage = taskStorage;
        this.configProvider = configProvider;
        this.reporter = reporter;
        // State is read here so the object is usable before ensureLoaded runs; ensureLoaded reads
        // it again and replaces this value.
        this.state = taskStorage.read();
        this.executor = executor;
        this.clock = clock;
    }

    /**
     * Reloads state and schedules every stored task on the first call only; later calls do
     * nothing.
     */
    final void ensureLoaded() {
        // will be run only once
        if (!initialized) {
            state = storage.read();
            scheduleAll();
            // The flag is set only after scheduling, so an exception from read or scheduling
            // leaves it false and the next call tries again.
            initialized = true;
        }
    }

    private void scheduleAll() {
        for (TaskState.TaskItem task : state.getTasks()) {
            scheduleTask(task);
        }
    }

    public synchronized void resume() {
        executor.execute(new ResumeTask(this));
    }

    public synchronized void dispatch(EventBatch batch) {
        executor.execute(new DispatchTask(
                this, batch.reportTasks, batch));
    }

    private void scheduleTask(TaskState.TaskItem task) {
        // The delay is the time left until expiryTime, never negative and never below
        // DEFAULT_DELAY_MILLIS. For example, a task that expired 5000 ms ago gives 0 and then the
        // default delay, while one expiring in 600000 ms keeps that value if it exceeds the
        // default.
        long nextRun = Math.max(task.expiryTime - System.currentTimeMillis(), 0);
        nextRun = Math.max(
                DelayedRunner.DEFAULT_DELAY_MILLIS,
                nextRun);

        executor.executeDelayed(new ScheduleTask(
                this, task), nextRun);
    }

    private void saveState() {
        storage.save(state);
    }

    final void addTasks(List<ReportTask> events, long lastEventSentTime) {
        // A null or empty event list adds nothing.
        if (!BuildChecks.isNullOrEmpty(events)) {
            for (ReportTask event : events) {
                // Events missing a key, kind, payload or expiry, with a negative expiry, or with
                // no allowed network types are skipped without notice.
                if (event.key != null && event.kind != null && event.payload != null &&
                        event.expiryTimeSeconds != null && event.expiryTimeSeconds >= 0 &&
                        !BuildChecks.isNullOrEmpty(event.allowedNetworkTypes)) {
                    // lastEventSentTime is added before the seconds-to-milliseconds conversion, so
                    // both are in seconds; for example, expiry 60 and last sent time 1000 give an
                    // expiryTime of 1060000 ms.
                    tryAddTask(new TaskState.TaskItem(
                            event.key,
                            event.kind,
                            event.payload,
                            toParamMap(event.params),
                            TimeUnit.SECONDS.toMillis(
                                    event.expiryTimeSeconds + lastEventSentTime
                            ),
                            toNetworkTypes(event.allowedNetworkTypes)
                    ));
                }
            }
        }
    }

    private List<NetworkState.NetworkType> toNetworkTypes(List<ReportTask.RawNetworkType> allowedNetworkTypes) {
        // The result keeps the input's order and length.
        List<NetworkState.NetworkType> result = new ArrayList<NetworkState.NetworkType>(allowedNetworkTypes.size());
        for (ReportTask.RawNetworkType networkType : allowedNetworkTypes) {
            result.add(networkTypeNames.get(networkType));
        }
        return result;
    }

    private ParamMap<String, String> toParamMap(List<Pair<String, String>> params) {
        ParamMap<String, String> stringStringParamMap = new ParamMap<String, String>();
        for(Pair<String, String> pair : params) {
            stringStringParamMap.add(pair.first, pair.second);
        }
        return stringStringParamMap;
    }

    /**
     * Only a newly added task is scheduled and reported to the listener; state is written back
     * either way, and the return value says whether the key was new.
     */
    private boolean tryAddTask(TaskState.TaskItem task) {
        boolean isAdded = state.addTask(task);
        if (isAdded) {
            scheduleTask(task);
            reporter.onTaskAdded(task);
        }

        saveState();
        return isAdded;
    }

    /**
     * Removing the task also marks its key finished, so a later event with the same key is
     * rejected by addTask. State is saved before the listener is told.
     */
    synchronized void onTaskFinished(TaskState.TaskResult taskResult) {
        state.removeTask(taskResult.task);
        saveState();

        reporter.onTaskFinished(taskResult);
    }

    public static class TaskState {
        private final List<TaskItem> tasks;
        /**
         * Used as an insertion-ordered set of keys: only presence matters, and each value is a
         * fresh placeholder object.
         */
        private final LinkedHashMap<String, Object> finishedKeys;

        public TaskState(List<TaskItem> tasks,
                         List<String> finishedKeys) {
            this.tasks = tasks;

            this.finishedKeys = new LinkedHashMap<String, Object>();
            if (!BuildChecks.isNullOrEmpty(finishedKeys)) {
                for (String key : finishedKeys) {
                    this.finishedKeys.put(key, new Object());
                }
            }
        }

        public boolean addTask(TaskItem task) {
            // Rejects a key that already finished or is still pending; the pending check uses
            // TaskItem.equals, which compares keys only.
            if (finishedKeys.get(task.key) != null || tasks.contains(task)) {
                return false;
            }

            tasks.add(task);
            return true;
        }

        /**
         * Returns the live list rather than a copy, so scheduleAll iterates the same list that
         * addTask and removeTask change.
         */
        public List<TaskItem> getTasks() {
            return tasks;
        }

        public void removeTask(TaskItem task) {
            finishedKeys.put(task.key, new Object());
            tasks.remove(task);
        }

        public Set<String> getFinishedKeys() {
            // Walks keys oldest first and stops once 1001 are added, because count is checked
            // after the increment; for example, 1500 finished keys give a set of 1001. The HashSet
            // drops the insertion order.
            Set<String> result = new HashSet<String>();
            int count = 0;
            for (String key : finishedKeys.keySet()) {
                result.add(key);
                count++;
                if (count > 1000) {
                    break;
                }
            }
            return result;
        }

        /**
         * Outcome of one task run: the task is fixed at construction, and every other field stays
         * null until its setter is called.
         */
        public static class TaskResult {

            public enum ResultStatus {
                OFFLINE,
                INCOMPATIBLE_NETWORK_TYPE,
                COMPLETE,
                ERROR,
            }

            private final TaskItem task;
            private Integer statusCode;
            private Map<String, List<String>> headers;
            private Throwable error;
            private ResultStatus status;
            private NetworkState.NetworkType networkType;
            byte[] requestBody;
            byte[] responseBody;

            public TaskResult(TaskItem task) {
                this.task = task;
            }

            public void setRequestBody(byte[] requestBody) {
                this.requestBody = requestBody;
            }

            public Throwable getError() {
                return error;
            }

            public TaskItem getTask() {
                return task;
            }

            public byte[] getRequestBody() {
                return requestBody;
            }

            public Integer getStatusCode() {
                return statusCode;
            }

            public Map<String, List<String>> getHeaders() {
                return headers;
            }

            public ResultStatus getStatus() {
                return status;
            }

            public void setStatus(ResultStatus status) {
                this.status = status;
            }

            public byte[] getResponseBody() {
                return responseBody;
            }

            public NetworkState.NetworkType getNetworkType() {
                return networkType;
            }

            public void setNetworkType(NetworkState.NetworkType networkType) {
                this.networkType = networkType;
            }

            public void setStatusCode(Integer statusCode) {
                this.statusCode = statusCode;
            }

            public void setHeaders(Map<String, List<String>> headers) {
                this.headers = headers;
            }

            public void setError(Throwable error) {
                this.error = error;
            }

            public void setResponseBody(byte[] responseBody) {
                this.responseBody = responseBody;
            }
        }

        /**
         * Immutable description of one report task; expiryTime is in milliseconds, as computed by
         * addTasks.
         */
        public static class TaskItem {
            public final String key;
            public final String kind;
            public final String payload;
            public final long expiryTime;
            public final List<NetworkState.NetworkType> allowedNetworkTypes;
            public final ParamMap<String, String> params;

            public TaskItem(String key,
                            String kind,
                            String payload,
                            ParamMap<String, String> params,
                            long expiryTime,
                            List<NetworkState.NetworkType> allowedNetworkTypes) {
                this.key = key;
                this.kind = kind;
                this.payload = payload;
                this.expiryTime = expiryTime;
                this.allowedNetworkTypes = allowedNetworkTypes;
                this.params = params;
            }


            /**
             * Identity is the key alone, and hashCode matches it, so two items with equal keys but
             * different payloads count as the same task in contains and remove.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || TaskItem.class != o.getClass()) {
                    return false;
                }

                TaskItem item = (TaskItem) o;

                return key.equals(item.key);
            }

            @Override
            public int hashCode() {
                return key.hashCode();
            }
        }
    }
}
