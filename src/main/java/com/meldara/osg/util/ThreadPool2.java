/*
 * Keeps add, modify and delete tasks in three ThreadCompletion pools and orders them through the
 * pools' unfinished-task counters. Each submit method moves to a cached thread, so the caller
 * never blocks. Adds wait for deletes to drain, and modifies wait for deletes and then for adds. A
 * delete first raises its own count, which holds back new adds and modifies, and then waits for
 * running ones to finish.
 */
package com.meldara.osg.util;

import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool2 {
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private ExecutorService mCacheThreadPool = Executors.newCachedThreadPool();
    private ThreadCompletion mAddThreadPool = new ThreadCompletion();
    private ThreadCompletion mModifyThreadPool = new ThreadCompletion();
    private ThreadCompletion mDeleteThreadPool = new ThreadCompletion();
    private static ThreadPool2 sInstance;

    public static ThreadPool2 getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPool2.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPool2();
                }
            }
        }
        return sInstance;
    }

    public void submit(Runnable runnable) {
        mExecutorService.submit(runnable);
    }

    /**
     * 添加新增任务
     */
    public void submitAddTask(Runnable runnable) {
        mCacheThreadPool.submit(() -> mAddThreadPool.submit(runnable, () -> { // 等待删除线程
            mDeleteThreadPool.waitForPoolEmpty();
        }, null));
    }

    /**
     * 添加删除任务
     */
    public void submitDeleteTask(Runnable runnable) {
        mCacheThreadPool.submit(() -> mDeleteThreadPool.submit(runnable, null, () -> { // 等待其他线程
            mAddThreadPool.waitForPoolEmpty();
            mModifyThreadPool.waitForPoolEmpty();
        }));
    }

    /**
     * 添加修改任务
     */
    public void submitModifyTask(Runnable runnable) {
        mCacheThreadPool.submit(() -> mModifyThreadPool.submit(runnable, () -> { // 等待删除线程
            mDeleteThreadPool.waitForPoolEmpty();
        }, () -> { // 等待新增线程
            mAddThreadPool.waitForPoolEmpty();
        }));
    }


    // 等待线程完成工具类
    public static class ThreadCompletion {
        // 线程池
        private CompletionService<Void> mThreadPool;
        // 未完成的任务数
        private AtomicInteger mTaskCount;

        private ThreadCompletion() {
            mThreadPool = new ExecutorCompletionService<>(Executors.newCachedThreadPool());
            mTaskCount = new AtomicInteger(0);
        }

        public AtomicInteger count() {
            return mTaskCount;
        }

        public void submit(Runnable runnable, Runnable beforeBlock, Runnable afterBlock) {
            // beforeBlock runs before this pool's count rises, so waiting there holds back no
            // other pool. afterBlock runs after the task is counted.
            if (beforeBlock != null)
                beforeBlock.run();
            mTaskCount.getAndIncrement();
            if (afterBlock != null)
                afterBlock.run();
            mThreadPool.submit(() -> {
                try {
                    runnable.run();
                } finally {
                    // The decrement and notifyAll hold the same lock that waitForPoolEmpty waits
                    // on, so no wake-up is lost between its check and its wait.
                    synchronized (mTaskCount) {
                        mTaskCount.getAndDecrement();
                        mTaskCount.notifyAll();
                    }
                }
                return null;
            });
        }

        /**
         * 等待所有线程完成
         */
        public void waitForPoolEmpty() {
            // Once the count reaches zero, the Futures that ExecutorCompletionService queues for
            // each finished task are polled away, so that queue does not keep growing.
            synchronized (mTaskCount) {
                while (mTaskCount.get() > 0) {
                    try {
                        // wait blocks until a task finishes; every waiter is woken and rechecks the count.
                        mTaskCount.wait();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            // discard the results of finished tasks
            while (mThreadPool.poll() != null) {
            }
        }
    }
}
