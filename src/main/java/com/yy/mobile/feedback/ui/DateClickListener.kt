package com.yy.mobile.feedback.ui

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView

/**
 * Opens a date picker on the problem date; a date not later than now becomes the reported date.
 */
class DateClickListener(private val dialog: BaseFeedBackDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // The month is zero-based as in Calendar, hence m + 1 in the label; the check uses the
        // dialog's current hour and minute.
        DatePickerDialog(v.context, { _, y, m, d ->
            if (dialog.isSetTimeValid(y, m, d, dialog.hour, dialog.minute)) {
                dialog.year = y
                dialog.month = m
                dialog.day = d
                (v as TextView).text = "日期：" + y + "年" + (m + 1) + "月" + d + "日"
            }
        }, dialog.year, dialog.month, dialog.day).show()
    }
}
