// Replacement for the maker's util library: Kotlin syntax helpers.
package com.yy.mobile.util

/** Runs [block] when this is true and returns its result; null when false or null. */
inline fun <T> Boolean?.so(block: () -> T): T? = if (this == true) block() else null

/** True when the app shows in night (dark) mode. */
fun isDark(context: android.content.Context): Boolean =
    (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
        android.content.res.Configuration.UI_MODE_NIGHT_YES
