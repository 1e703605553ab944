/*
 * Checks BaseExecutor's three ways of running a BaseTask: cached, queued in order, and on one
 * thread per name. Each checks that work runs off the main thread while success and error
 * callbacks arrive on it. Callbacks are posted to the main looper, which the polling helper idles.
 */
package com.meldara.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseExecutorTest {
    private final BaseExecutor executor = new BaseExecutor();
    /** What happened, in order: "run:arg", then "ok:value" or "error:message". */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Threads that ran execute, checked to be off the main thread.
     */
    private final List<Thread> workers = new CopyOnWriteArrayList<>();
    /**
     * Threads that ran onSuccess or onError. Their count is what polling waits for.
     */
    private final List<Thread> callbacks = new CopyOnWriteArrayList<>();

    /**
     * The listener throws for "bad" and otherwise sleeps 20 ms, so tasks that overlapped would
     * interleave their events, and returns the argument followed by "!".
     */
    private BaseTask task(Object arg) {
        BaseTask task = new BaseTask();
        task.arguments = new Object[]{arg};
        task.listener = new BaseTaskListener() {
            @Override
            public Object execute(Object... args) throws Exception {
                workers.add(Thread.currentThread());
                events.add("run:" + args[0]);
                if ("bad".equals(args[0])) {
                    throw new IllegalStateException("refused");
                }
                Thread.sleep(20);
                return args[0] + "!";
            }

            @Override
            public void onSuccess(Object value, Object... args) {
                callbacks.add(Thread.currentThread());
                events.add("ok:" + value);
            }

            @Override
            public void onError(Exception e, Object... args) {
                callbacks.add(Thread.currentThread());
                events.add("error:" + e.getMessage());
            }
        };
        return task;
    }

    /**
     * Polls up to 200 x 10 ms, idling the main looper each time so posted callbacks run, until the
     * count is reached. It then checks every callback ran on the main thread and every execute ran
     * off it.
     */
    private void awaitCallbacks(int count) throws InterruptedException {
        for (int i = 0; i < 200 && callbacks.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, callbacks.size());
        for (Thread thread : callbacks) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }
        for (Thread thread : workers) {
            assertNotSame(Looper.getMainLooper().getThread(), thread);
        }
    }

    /**
     * Keeps only the "run:" events, in the order they ran.
     */
    private List<String> runs() {
        return events.stream().filter(e -> e.startsWith("run:")).toList();
    }

    /**
     * Keeps only the outcome events, in the order they arrived.
     */
    private List<String> results() {
        return events.stream().filter(e -> !e.startsWith("run:")).toList();
    }

    @Test
    public void submitCachedRunsOffTheMainThreadAndReportsSuccess() throws Exception {
        executor.submitCached(task("a"));
        awaitCallbacks(1);
        assertEquals(List.of("run:a", "ok:a!"), events);
    }

    @Test
    public void enqueueRunsTasksOneAfterAnother() throws Exception {
        // Queued tasks run in submission order. A task that throws is reported through onError,
        // and the tasks around it still finish.
        executor.enqueue(task("a"));
        executor.enqueue(task("b"));
        executor.enqueue(task("bad"));
        awaitCallbacks(3);
        assertEquals(List.of("run:a", "run:b", "run:bad"), runs());
        assertEquals(List.of("ok:a!", "ok:b!", "error:refused"), results());
    }

    @Test
    public void submitNamedReportsTheErrorAndKeepsOneThreadPerName() throws Exception {
        // Two tasks under one name run on the same worker thread, the first error does not stop
        // the second, and the executor keeps a single entry for the name.
        executor.submitNamed("io", task("bad"));
        executor.submitNamed("io", task("c"));
        awaitCallbacks(2);
        assertEquals(List.of("run:bad", "run:c"), runs());
        assertEquals(List.of("error:refused", "ok:c!"), results());
        assertEquals(workers.get(0), workers.get(1));
        assertEquals(1, executor.serviceMap.size());
    }
}
