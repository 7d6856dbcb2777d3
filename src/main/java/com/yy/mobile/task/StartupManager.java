/*
 * Process-wide singleton whose start runs LazyRun's start-up work with the application context
 * from BasicConfig.
 */
package com.yy.mobile.task;

import com.yy.mobile.config.BasicConfig;

/**
 * Runs the plug-in's start-up work (LazyRun).
 */
public class StartupManager {

    private static final StartupManager sInstance = new StartupManager();

    public static StartupManager instance() {
        return sInstance;
    }

    public void start() {
        // Each call creates a fresh LazyRun and runs it at once.
        new LazyRun(BasicConfig.getInstance().getAppContext()).run();
    }
}
