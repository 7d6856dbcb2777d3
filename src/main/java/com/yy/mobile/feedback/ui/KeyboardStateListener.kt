package com.yy.mobile.feedback.ui

import com.yy.mobile.ui.utils.SoftKeyboardStateHelper
import com.yy.mobile.util.log.MLog

/**
 * Follows the keyboard over the feedback dialog; the dialog itself reads the helper's state when the
 * user taps above it.
 */
class KeyboardStateListener(private val dialog: BaseFeedBackDialog) : SoftKeyboardStateHelper.SoftKeyboardStateListener {
    override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
        // Both callbacks only log; neither one reads or changes any of the dialog's state.
        MLog.info("BaseFeedBackDialog", "keyboard opened over %s: %d px", dialog, keyboardHeightInPx)
    }

    override fun onSoftKeyboardClosed() {
        MLog.info("BaseFeedBackDialog", "keyboard closed over %s", dialog)
    }
}
