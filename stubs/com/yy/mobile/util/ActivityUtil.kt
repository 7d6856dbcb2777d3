// Replacement for the maker's util library: activity helpers.
package com.yy.mobile.util

import android.app.Activity
import android.content.res.Configuration

/** True when the activity is shown in landscape. */
fun isLandScape(activity: Activity): Boolean =
    activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
