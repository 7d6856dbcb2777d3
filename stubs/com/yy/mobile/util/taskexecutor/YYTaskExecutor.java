// Replacement for the maker's util library: runs tasks on the main thread or on a background thread.
package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.util.asynctask.ScheduledTask;

public class YYTaskExecutor {

    private static Handler mainHandler;

    public static void postToMainThread(Runnable task) {
        postToMainThread(task, 0);
    }

    /** Runs the task on the main looper after delayMs milliseconds. */
    public static void postToMainThread(Runnable task, long delayMs) {
        if (task == null) {
            return;
        }
        mainHandler().postDelayed(task, Math.max(0, delayMs));
    }

    /** Runs the task on a background thread after delayMs milliseconds. */
    public static void execute(Runnable task, long delayMs) {
        ScheduledTask.getInstance().scheduledDelayed(task, delayMs);
    }

    // Rebuilt when the main looper changes (a test environment may set up a new one).
    private static synchronized Handler mainHandler() {
        Looper main = Looper.getMainLooper();
        if (mainHandler == null || mainHandler.getLooper() != main) {
            mainHandler = new Handler(main);
        }
        return mainHandler;
    }
}
