package com.yy.mobile.ui.setting

import android.support.v4.app.Fragment
import android.view.View

/** The fragment's view, for code that needs it to exist (the support library 25 has no requireView). */
internal fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
