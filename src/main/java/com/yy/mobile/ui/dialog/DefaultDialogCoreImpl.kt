/*
 * Shows ok/cancel and ok-only dialogs through a DialogLinkManager bound to the current activity,
 * and is registered with DartsRegister as the IUnionDialogCore implementation. The shorter
 * overloads fill in default labels and flags, then hand off to two full overloads. These build a
 * manager, wrap the caller's listener in DialogLinkManager's own listener type and show the
 * dialog. When there is no live activity, nothing is shown.
 */
package com.yy.mobile.ui.dialog

import android.app.Dialog
import android.os.Build
import android.support.v4.app.FragmentManager

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.mobile.util.activity.YYActivityManager

@DartsRegister(dependent = IUnionDialogCore::class)
open class DefaultDialogCoreImpl : IUnionDialogCore {

    override fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String, okLabel: String, cancelLabel: String, cancelable: Boolean, outSideCancelable: Boolean, listener: OkCancelDialogListener): Dialog? {
        // The result is the manager's dialog, or null when newDialogManager returns null.
        // colorMap() is passed through unchanged, so subclasses can set the colours of this
        // dialog.
        return newDialogManager()?.showTitleMessageOkCancelDialog(title, message, okLabel, cancelLabel, cancelable, outSideCancelable, colorMap(), object : DialogLinkManager.OkCancelDialogListener {
            override fun onOk() {
                listener.onOk()
            }

            override fun onCancel() {
                listener.onCancel()
            }
        })
    }

    override fun showOkCancelDialog(fragmentManager: FragmentManager,
                                    title: String,
                                    message: String,
                                    okLabel: String,
                                    cancelLabel: String,
                                    cancelable: Boolean,
                                    outSideCancelable: Boolean,
                                    fragmentTag: String,
                                    listener: OkCancelDialogListener) {
        // This overload hands off to the eight-argument overload, which does the actual work.
        showOkCancelDialog(fragmentManager, title, message, okLabel, cancelLabel, cancelable, outSideCancelable, listener)
    }

    override fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String, okLabel: String, cancelLabel: String, listener: OkCancelDialogListener) {
        // Both the cancelable flag and the outside-tap flag default to true here.
        showOkCancelDialog(fragmentManager, title, message, okLabel, cancelLabel, true, true, listener)
    }

    override fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String, listener: OkCancelDialogListener) {
        // Fixed default labels are used for the ok and cancel buttons.
        showOkCancelDialog(fragmentManager, title, message, "确定", "取消", listener)
    }

    override fun showOkDialog(fragmentManager: FragmentManager, title: String, message: String, okLabel: String, outSideCancelable: Boolean, listener: OkDialogListener?) {
        newDialogManager()?.showTitleAndMessageOkDialog(title, message, okLabel, outSideCancelable, outSideCancelable, object : DialogLinkManager.OkDialogListener {
            override fun onOk() {
                // The listener is nullable, so with a null listener pressing ok only closes the
                // dialog through the manager.
                listener?.onOk()
            }
        })
    }

    override fun showOkDialog(fragmentManager: FragmentManager, title: String, message: String, okLabel: String, listener: OkDialogListener?) {
        showOkDialog(fragmentManager, title, message, okLabel, true, listener)
    }

    override fun showOkDialog(fragmentManager: FragmentManager, title: String, message: String, listener: OkDialogListener?) {
        showOkDialog(fragmentManager, title, message, "确定", true, listener)
    }

    /**
     * Defaults to null, and only the ok/cancel path passes it on.
     */
    protected open fun colorMap(): Map<String, String>? = null

    // Only build a dialog manager when the current activity is still alive.
    private fun newDialogManager(): DialogLinkManager? {
        val act = YYActivityManager.getCurrentActivity() ?: return null
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices are
        // checked with isFinishing alone.
        if (act.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed)) {
            return null
        }

        return DialogLinkManager(act)
    }
}
