/*
 * Runs BaseTask jobs off the calling thread in three ways and hands every outcome back through one
 * Handler. submitCached uses a shared cached pool, enqueue appends to a queue that a single
 * LinkedTask drains one task at a time, and submitNamed uses one single-thread executor per name.
 * Results travel through postResult to TaskHandler, which calls the listener's onSuccess or
 * onError on the handler's thread. Messages 3 to 5 let other code request the same submissions
 * through that handler. taskQueue and running are shared with the background drain and guarded by
 * this object's lock.
 */
package com.meldara.core.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 *
 * the base executor
 */
@SuppressWarnings({"RedundantIfStatement", "EmptyMethod"})
public class BaseExecutor {

    // Grows by one single-thread executor for each new name passed to submitNamed; entries are
    // never removed here.
    public HashMap<String, ExecutorService> serviceMap;
    public ExecutorService cachedExecutor;

    // Null until the first enqueue, and set back to null when a drain finishes with running false.
    public LinkedList<BaseTask> taskQueue;
    public LinkedTask linkedTask;
    // True from the moment enqueue starts a LinkedTask until its loop finds the queue empty;
    // setting it false stops the drain after the current task.
    public boolean running;

    public TaskHandler handler;

    /**
     * TaskResult
     *
     */
    public class TaskResult {
        public BaseTask task;
        public Object value;
        public Exception error;

        private TaskResult() {
        }
    }

    /**
     * Holder: a task who contains the name
     *
     */
    public class Holder {
        public BaseTask task;
        public String name;

        public BaseTask getTask() {
            return task;
        }

        public String getName() {
            return name;
        }
    }

    public BaseExecutor() {
        serviceMap = new HashMap<>();
        // Handler() binds to the current thread's Looper, so this must be constructed on a looper
        // thread, and all callbacks run there.
        handler = new TaskHandler();

        running = false;
    }

    /**
     * get the shared cached executor service
     *
     */
    public ExecutorService getCachedExecutor() {
        if (cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        return cachedExecutor;
    }

    // /////////////////////////////////////////////////////////////////////////////
    // Internal Classes, LinkedTask
    // /////////////////////////////////////////////////////////////////////////////

    /**
     * LinkedTask
     *
     */
    public class LinkedTask extends AsyncTask<Object, TaskResult, BaseTask> {

        @Override
        public BaseTask doInBackground(Object... params) {

            BaseTask nextTask = null;
            while (true) {
                synchronized (BaseExecutor.this) {
                    // running is cleared under the same lock as the empty check, so an enqueue
                    // right after this sees running false and starts a new drain, and no task is
                    // stranded.
                    if (taskQueue.isEmpty() || !running) {
                        running = false;
                        break;
                    }
                    try {
                        nextTask = taskQueue.removeFirst();
                    } catch (Exception e) {
                        continue;
                    }
                }

                if (U.isNotEmptyObject(nextTask) && U.isNotEmptyObject(nextTask.listener)) {
                    TaskResult result = new TaskResult();
                    result.task = nextTask;

                    try {
                        // Runs outside the lock so enqueue can add tasks while a long task
                        // executes.
                        result.value = nextTask.listener.execute(nextTask.arguments);
                    } catch (Exception e) {
                        result.error = e;
                    }

                    publishProgress(result);
                }
            }

            // Returns the last task taken, or null if none was taken.
            return nextTask;
        }

        @Override
        public void onPostExecute(BaseTask value) {
            super.onPostExecute(value);

            synchronized (BaseExecutor.this) {
                // If running was switched off while tasks remained, those leftovers are discarded
                // here; a drain started in the meantime keeps running true and keeps its queue.
                if (!running && taskQueue != null) {
                    taskQueue.clear();
                    taskQueue = null;
                }
            }
        }

        @Override
        public void onProgressUpdate(TaskResult... values) {
            TaskResult result = values[0];

            postResult(result);
        }
    }

    /**
     * AsyncCallable
     *
     */
    public class AsyncCallable implements Callable<TaskResult> {

        public TaskResult result;

        public AsyncCallable(BaseTask task) {
            result = new TaskResult();
            result.task = task;
        }

        @Override
        public TaskResult call() {
            try {
                // The background priority stays on the pool thread, which keeps it for later
                // tasks.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                result.value = result.task.listener.execute(result.task.arguments);
            } catch (Exception e) {
                result.error = e;
            }

            return result;
        }
    }

    /**
     * AsyncCallableFuture
     *
     */
    public class AsyncCallableFuture extends FutureTask<TaskResult> {

        public BaseTask task;

        public AsyncCallableFuture(BaseTask aTask, AsyncCallable aCallable) {
            super(aCallable);
            task = aTask;
        }

        /**
         * Runs on the worker thread once call finishes or the future is cancelled; get throws only
         * on cancellation, interruption or an Error escaping call, and each of these becomes an
         * error result.
         */
        @Override
        public void done() {
            TaskResult result = null;

            try {
                result = get();
            } catch (Exception e) {
                result = new TaskResult();
                result.task = task;
                result.error = e;
            }

            postResult(result);
        }
    }

    /**
     * TaskHandler
     *
     */
    public class TaskHandler extends Handler {

        private TaskHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            TaskResult result;
            switch (msg.what) {
                case 1:
                    result = (TaskResult) msg.obj;
                    try {
                        // If onSuccess itself throws, the same listener receives that exception
                        // through onError.
                        result.task.listener.onSuccess(result.value, result.task.arguments);
                    } catch (Exception e) {
                        result.task.listener.onError(e, result.task.arguments);
                    }
                    break;

                case 2:
                    result = (TaskResult) msg.obj;
                    result.task.listener.onError(result.error, result.task.arguments);
                    break;

                case 3:
                    BaseTask mTask = (BaseTask) msg.obj;
                    submitCached(mTask);
                    break;

                case 4:
                    BaseTask qTask = (BaseTask) msg.obj;
                    enqueue(qTask);
                    break;

                case 5:
                    Holder nTask = (Holder) msg.obj;
                    submitNamed(nTask.getName(), nTask.getTask());
                    break;

                default:
                    break;
            }
        }

    }

    public final void postResult(TaskResult result) {
        if (U.isNotEmptyObject(handler) && U.isNotEmptyObject(result)) {
            Message msg = handler.obtainMessage();
            msg.obj = result;
            // Example: execute returning "ok" leaves error null, which gives what 1 and
            // onSuccess("ok", args); a thrown exception gives what 2.
            msg.what = U.isEmptyObject(result.error) ? 1 : 2;
            msg.sendToTarget();
        }
    }

    public final void submitCached(BaseTask task) {
        // Tasks that fail the task or listener check are dropped with no callback.
        if (U.isNotEmptyObject(task) && U.isNotEmptyObject(task.listener)) {
            AsyncCallable callable = new AsyncCallable(task);
            AsyncCallableFuture future = new AsyncCallableFuture(task, callable);
            getCachedExecutor().submit(future);
        }
    }

    public final synchronized void enqueue(BaseTask task) {
        if (U.isNotEmptyObject(task) && U.isNotEmptyObject(task.listener)) {
            if (U.isEmptyObject(taskQueue)) {
                    taskQueue = new LinkedList<>();
            }

            taskQueue.add(task);

            // Starts a drain only when none is active; otherwise the running LinkedTask picks the
            // task up in order.
            if (!running) {
                    linkedTask = new LinkedTask();
                    running = true;
                    linkedTask.execute();
            }
        }
    }

    public final void submitNamed(String name, BaseTask task) {
        if (U.isNotEmptyObject(task) && U.isNotEmptyObject(task.listener) && U.isNotEmpty(name)) {
            AsyncCallable callable = new AsyncCallable(task);
            AsyncCallableFuture future = new AsyncCallableFuture(task, callable);

            ExecutorService service = serviceMap.get(name);
            // Tasks that share a name run one at a time in submission order, while different names
            // run in parallel.
            if (U.isNotEmptyObject(service)) {
                service.submit(future);
            } else {
                service = Executors.newSingleThreadExecutor();
                service.submit(future);
                serviceMap.put(name, service);
            }
        }
    }
}
