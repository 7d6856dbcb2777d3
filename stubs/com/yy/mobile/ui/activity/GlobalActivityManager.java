// Stand-in for the host's activity tracker: follows the application's activities through lifecycle callbacks
// once the host has called init(application).
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public enum GlobalActivityManager {
    INSTANCE;

    private WeakReference<Activity> current = new WeakReference<>(null);
    private Class<?> lastActivityClass;
    private Application application;

    public synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                track(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                track(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (GlobalActivityManager.this) {
                    if (current.get() == activity) {
                        current = new WeakReference<>(null);
                    }
                }
            }
        });
    }

    private synchronized void track(Activity activity) {
        current = new WeakReference<>(activity);
        lastActivityClass = activity.getClass();
    }

    /** The activity created or resumed last, while it lives. */
    public synchronized Activity getCurrentActivity() {
        return current.get();
    }

    /** The class of the activity created or resumed last. */
    public synchronized Class getLastActivityClass() {
        return lastActivityClass;
    }
}
