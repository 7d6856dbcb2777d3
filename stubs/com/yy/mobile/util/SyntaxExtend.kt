// Replacement for the maker's util library: Kotlin syntax helpers.
package com.yy.mobile.util

/** Runs [block] when this is true and returns its result; null when false or null. */
inline fun <T> Boolean?.so(block: () -> T): T? = if (this == true) block() else null
