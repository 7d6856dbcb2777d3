// Stand-in for the host's activity tracker: follows the application's activities through lifecycle callbacks
// once the host has called init(application).
package com.yy.mobile.ui.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

object GlobalActivityManager {
    private var current = WeakReference<Activity>(null)
    private var lastActivityClass: Class<*>? = null
    private var application: Application? = null

    @Synchronized
    fun init(app: Application) {
        if (application === app) {
            return
        }
        application = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) = track(activity)
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                synchronized(this@GlobalActivityManager) {
                    if (current.get() === activity) {
                        current = WeakReference<Activity>(null)
                    }
                }
            }
        })
    }

    @Synchronized
    private fun track(activity: Activity) {
        current = WeakReference(activity)
        lastActivityClass = activity.javaClass
    }

    /** The activity created or resumed last, while it lives. */
    @Synchronized
    fun getCurrentActivity(): Activity? = current.get()

    /** The class of the activity created or resumed last. */
    @Synchronized
    fun getLastActivityClass(): Class<*>? = lastActivityClass
}
