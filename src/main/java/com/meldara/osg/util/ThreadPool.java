/*
 * Runs add, modify, delete and single tasks so that tasks of different kinds never overlap. Each
 * submit method tags its runnable in an OSGRunnable and puts it on a bounded FIFO queue. A
 * dispatcher loop started in the constructor takes the tasks in order; when a task's kind differs
 * from the previous one, or is single, the loop waits until the 20-thread ThreadCompletion pool
 * has no unfinished task. Consecutive tasks of one kind therefore run in parallel as a batch,
 * while submit() uses a separate single-thread executor outside this ordering.
 */
package com.meldara.osg.util;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {
    private static final String TAG = "OSG_JavaThreadTask";

    public @interface RunnableType {
        /**
         * TYPE_SINGLE equals the dispatcher's starting last type, -1, and the dispatcher always
         * waits for an empty pool when the last type is -1.
         */
        int TYPE_SINGLE = -1, TYPE_ADD = 0, TYPE_MODIFY = 1, TYPE_DELETE = 2;
    }

    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Holds at most 2048 pending tasks; put() in the submit methods blocks while it is full.
     */
    private ArrayBlockingQueue<OSGRunnable> mTaskQueue = new ArrayBlockingQueue<>(2048);
    private ExecutorService mCachedThreadPool = Executors.newCachedThreadPool();
    private ThreadCompletion mThreadPool = new ThreadCompletion();
    private static ThreadPool sInstance;
    AtomicInteger mLastType = new AtomicInteger(-1);
    AtomicBoolean mRunning = new AtomicBoolean(true);
    private boolean mIsLog = true;

    public static class OSGRunnable {
        private int type;
        private Runnable runnable;
        private Exception callStack;

        public OSGRunnable(int type, Runnable runnable) {
            this.type = type;
            this.runnable = runnable;
            // The exception is never thrown; it records the submitting thread's stack so that
            // printStackTrace shows where the task was queued. A null runnable fails here with
            // NullPointerException in the caller.
            this.callStack = new IOException("call stack:" + type + " hash:" + this.runnable.hashCode());
        }

        public Runnable getRunnable() {
            return runnable;
        }

        public int getType() {
            return type;
        }

        public void printStackTrace() {
            if (callStack != null) {
                callStack.printStackTrace();
            }
        }
    }

    private ThreadPool() {
        // 启动一个内部线程, 对任务进行规则排序, 控制添加, 修改, 删除任务分批次运行.
        mCachedThreadPool.submit(() -> {
            while (mRunning.get()) {
                try {
                    OSGRunnable runnable = mTaskQueue.take();
                    // Trace for ADD, ADD, DELETE, SINGLE, SINGLE: the first ADD waits because 0
                    // differs from -1, and the second goes straight in. DELETE waits for both
                    // ADDs, and each SINGLE waits, so a single task starts alone and the next task
                    // waits for it.
                    if (mLastType.get() != runnable.getType() || mLastType.get() == -1) {
                        mLastType.set(runnable.getType());
                        if (mIsLog)
                            Log.v(TAG, "new taks type:" + runnable.getType()
                                    + " wait for pool empty:" + mThreadPool.taskCount() + " total:" + mTaskQueue.size());
                        mThreadPool.waitForPoolEmpty();
                        if (mIsLog)
                            Log.v(TAG, "clean all task");
                    } else if (mIsLog) {
                        Log.v(TAG, "mTaskQueue.take:" + runnable.getType());
                    }
                    if (mIsLog)
                        runnable.printStackTrace();
                    mThreadPool.submit(runnable.getRunnable());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static ThreadPool getInstance() {
        // The first call builds the instance, and that also starts the dispatcher.
        if (sInstance == null) {
            synchronized (ThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPool();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置是否输出日志
     */
    public void setLogSwitch(boolean enable) {
        this.mIsLog = enable;
    }

    public void submit(Runnable runnable) {
        mExecutorService.submit(runnable);
    }

    /**
     * 添加新增任务
     */
    public boolean submitAddTask(Runnable runnable) {
        try {
            if (mIsLog)
                Log.v(TAG, "submitAddTask:" + mTaskQueue.size());
            // Blocks while the queue is full; false is returned only if the caller is interrupted
            // during that wait.
            mTaskQueue.put(new OSGRunnable(RunnableType.TYPE_ADD, runnable));
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 添加删除任务
     */
    public boolean submitDeleteTask(Runnable runnable) {
        try {
            if (mIsLog)
                Log.v(TAG, "submitDeleteTask:" + mTaskQueue.size());
            mTaskQueue.put(new OSGRunnable(RunnableType.TYPE_DELETE, runnable));
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 添加修改任务
     */
    public boolean submitModifyTask(Runnable runnable) {
        try {
            if (mIsLog)
                Log.v(TAG, "submitModifyTask:" + mTaskQueue.size());
            mTaskQueue.put(new OSGRunnable(RunnableType.TYPE_MODIFY, runnable));
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加单例任务
     */
    public boolean submitSingleTask(Runnable runnable) {
        try {
            if (mIsLog)
                Log.v(TAG, "submitSingleTask:" + mTaskQueue.size());
            mTaskQueue.put(new OSGRunnable(RunnableType.TYPE_SINGLE, runnable));
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;

    }

    public static class CustomThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public CustomThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1, giving names such as osg-t-1 and osg-t-2.
            return new Thread(r, namePrefix + threadNumber.getAndIncrement());
        }
    }

    // 等待线程完成工具类
    public static class ThreadCompletion {
        // 线程池
        private ExecutorService mThreadPool;
        // 未完成的任务数
        private AtomicInteger mTaskCount;

        private ThreadCompletion() {
            mThreadPool = Executors.newFixedThreadPool(20, new CustomThreadFactory("osg-t-"));
            mTaskCount = new AtomicInteger(0);
        }

        public AtomicInteger count() {
            return mTaskCount;
        }

        public void submit(Runnable runnable) {
            // The count rises before the task is queued, so waitForPoolEmpty cannot miss a task
            // that has not started; the finally block lowers it even when the task throws.
            mTaskCount.getAndIncrement();
            mThreadPool.submit(() -> {
                try {
                    runnable.run();
                } catch (Error e) {
                    // Errors and exceptions end up in the Future, which is discarded, so no thread
                    // sees them.
                    throw new RuntimeException(e);
                } finally {
                    mTaskCount.getAndDecrement();
                }
                return null;
            });
        }

        /**
         * 获取未完成的任务数
         */
        public int taskCount() {
            return mTaskCount.get();
        }

        /**
         * 等待所有线程完成
         */
        public void waitForPoolEmpty() {
            // Polls the counter every millisecond rather than blocking on a monitor.
            while (mTaskCount.get() > 0) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
