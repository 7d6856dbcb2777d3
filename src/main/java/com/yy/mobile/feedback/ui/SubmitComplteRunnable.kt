package com.yy.mobile.feedback.ui

/**
 * Runs after a report was handed over: the feedback dialog closes.
 */
class SubmitComplteRunnable(private val dialog: BaseFeedBackDialog) : Runnable {
    override fun run() {
        // The loss-allowing dismiss does not throw if the host already saved its state.
        dialog.dismissAllowingStateLoss()
    }
}
