// Replacement for the maker's util library: runs tasks later on a background thread.
package com.yy.mobile.util.asynctask;

import com.yy.mobile.util.log.MLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduledTask {

    private static final String TAG = "ScheduledTask";
    private static final ScheduledTask INSTANCE = new ScheduledTask();

    private final ScheduledExecutorService executor;

    private ScheduledTask() {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newScheduledThreadPool(2, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ScheduledTask-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static ScheduledTask getInstance() {
        return INSTANCE;
    }

    /** Runs the task on a background thread after delayMs milliseconds (0 or less: as soon as possible). */
    public void scheduledDelayed(final Runnable task, long delayMs) {
        if (task == null) {
            return;
        }
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    MLog.error(TAG, "task failed", t);
                }
            }
        }, Math.max(0, delayMs), TimeUnit.MILLISECONDS);
    }
}
