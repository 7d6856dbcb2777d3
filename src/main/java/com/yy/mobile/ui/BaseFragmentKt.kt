package com.yy.mobile.ui

import android.support.v4.app.Fragment

/** The plug-in's base class for its Kotlin fragments (a support Fragment). */
open class BaseFragmentKt : Fragment()
