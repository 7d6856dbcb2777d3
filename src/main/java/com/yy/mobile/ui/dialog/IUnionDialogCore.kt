/*
 * Contract for showing dialogs. The showOkCancelDialog and showOkDialog overloads differ only in
 * how many options the caller supplies, and each takes the FragmentManager to show through.
 */
package com.yy.mobile.ui.dialog

import android.app.Dialog
import android.support.v4.app.FragmentManager
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener

/**
 * The plug-in's dialog core: OK / cancel and OK dialogs with a title, shown on the screen in front.
 */
interface IUnionDialogCore {
    /**
     * The only overload that returns the Dialog, and it may return null; every other overload
     * returns nothing.
     */
    fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String, okLabel: String, cancelLabel: String, cancelable: Boolean, outSideCancelable: Boolean, listener: OkCancelDialogListener): Dialog?

    fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String, okLabel: String, cancelLabel: String, cancelable: Boolean, outSideCancelable: Boolean, fragmentTag: String, listener: OkCancelDialogListener)

    /**
     * Leaves out the cancelable and outside-cancelable flags and the fragment tag.
     */
    fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String, okLabel: String, cancelLabel: String, listener: OkCancelDialogListener)

    /**
     * Also leaves out the button labels, so only the title, message and listener are given.
     */
    fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String, listener: OkCancelDialogListener)

    /**
     * The listener may be null in every OK-dialog overload, while the OK/cancel overloads require
     * one.
     */
    fun showOkDialog(fragmentManager: FragmentManager, title: String, message: String, okLabel: String, outSideCancelable: Boolean, listener: OkDialogListener?)

    /**
     * Like the overload above, but without the outside-cancelable flag.
     */
    fun showOkDialog(fragmentManager: FragmentManager, title: String, message: String, okLabel: String, listener: OkDialogListener?)

    /**
     * Like the overload above, but without the OK label.
     */
    fun showOkDialog(fragmentManager: FragmentManager, title: String, message: String, listener: OkDialogListener?)
}
