/*
 * Creates single-thread executors whose threads are all named by one shared NamedThreadFactory, so
 * thread numbers keep counting across executors.
 */
package com.bratano.services;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ExecutorFactory {
    private static final ThreadFactory factory;

    static {
        factory = new NamedThreadFactory();
    }

    ExecutorFactory() {
    }

    /**
     * Single thread with 128 queue slots behind the running task; task 130 is rejected with
     * RejectedExecutionException.
     */
    public static ThreadPoolExecutor newExecutor() {
        LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<Runnable>(128);
        // Core and maximum size are both 1; the 30-second keep-alive applies only to threads above
        // core size, so the one thread stays unless core timeout is enabled.
        return new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, linkedBlockingQueue, factory);
    }
}
