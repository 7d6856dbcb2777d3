package com.yy.mobile.ui

/**
 * The base of this module's Kotlin screens; it is a [BaseActivity], so a support FragmentActivity.
 */
open class BaseActivityKt : BaseActivity()
