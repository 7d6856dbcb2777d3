// Stand-in for the host's activity tracker (util library name): the same activities as GlobalActivityManager.
package com.yy.mobile.util.activity

import android.app.Activity
import com.yy.mobile.ui.activity.GlobalActivityManager

object YYActivityManager {
    /** The activity created or resumed last, while it lives. */
    fun getCurrentActivity(): Activity? = GlobalActivityManager.getCurrentActivity()
}
