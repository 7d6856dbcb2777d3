package com.yy.mobile.feedback.ui

import android.app.TimePickerDialog
import android.view.View
import android.widget.TextView

/**
 * Opens a time picker on the problem time; a time not later than now becomes the reported time.
 */
class TimeClickListener(private val dialog: BaseFeedBackDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // A 24-hour picker; the check joins the picked hour and minute with the dialog's stored
        // year, month and day.
        TimePickerDialog(v.context, { _, h, min ->
            if (dialog.isSetTimeValid(dialog.year, dialog.month, dialog.day, h, min)) {
                dialog.hour = h
                dialog.minute = min
                (v as TextView).text = "时间：" + h + "时" + min + "分"
            }
        }, dialog.hour, dialog.minute, true).show()
    }
}
