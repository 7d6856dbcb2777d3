// Replacement for the maker's util library: Kotlin syntax helpers.
package com.yy.mobile.util

import android.content.Context
import android.content.res.Configuration

/** Runs [block] when this is true and returns its result; null when false or null. */
inline fun <T> Boolean?.so(block: () -> T): T? = if (this == true) block() else null

/** True when the app shows in night (dark) mode. */
fun isDark(context: Context): Boolean =
    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
