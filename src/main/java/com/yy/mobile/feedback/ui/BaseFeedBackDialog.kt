/*
 * Shows a bottom-anchored feedback dialog where the user describes a problem, can give contact
 * info and picks a date and time, then sends it through LogReportRepository.reportLive. The date
 * and time fields are seeded from the clock, shown in the labels and passed with this dialog to
 * the date and time click listeners; on submit they are appended to the description.
 * onCreateDialog sizes the window, onViewCreated wires the views through initViews, and
 * onDestroyView releases the keyboard helper that initViews attaches to the host activity's decor
 * view.
 */
package com.yy.mobile.feedback.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.yy.mobile.common.NavigationBarUtils
import com.yy.mobile.feedback.repo.LogReportRepository
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.pluginunionmain.R
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore

import java.util.Calendar

class BaseFeedBackDialog : MvpDialogFragment<MvpPresenter<MvpView>, MvpView>() {
    /**
     * These use Calendar numbering, so month is 0-based: a stored 2 is shown and reported as 3.
     */
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0

    var hour: Int = 0
    var minute: Int = 0

    /**
     * Window height in pixels, computed in onCreateDialog.
     */
    var height = 0
    var keyboardHelper: SoftKeyboardStateHelper? = null

    /**
     * Seeds the fields when the fragment is constructed, not when it is shown.
     */
    init {
        val cal: Calendar = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH)
        day = cal.get(Calendar.DAY_OF_MONTH)

        hour = cal.get(Calendar.HOUR_OF_DAY)
        minute = cal.get(Calendar.MINUTE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts from a full-screen style with no title; onCreateDialog then shrinks the window
        // into a bottom panel.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.let { window ->
            window.setWindowAnimations(R.style.DialogAnimation)
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            // Uses the current global activity first, then the window's context if it is an
            // Activity; with neither, no navigation bar margin is added.
            val act = GlobalActivityManager.getCurrentActivity() ?: window.context as? Activity
            // The window is 390dp tall, plus the navigation bar height when that bar is showing.
            height = if (act == null) {
                DensityUtil.dip2px(window.context, 390f)
            } else {
                val softNavMargin =
                    if (NavigationBarUtils.checkNavigationBarShowing(act)) ImmersionBar.getNavigationBarHeight(act) else 0
                softNavMargin + DensityUtil.dip2px(window.context, 390f)
            }
            window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, height)
            // Pan mode moves the window instead of resizing it, so the fixed height set just above
            // is kept when the keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.base_feedback_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        requireView().findViewById<Button>(R.id.dialog_feedback_submit_btn)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Checks run in order and the first failure shows its toast and stops: a
                // 4-character description fails here, a 201-character one fails the next check,
                // and only then is the contact length checked. Lengths count UTF-16 characters.
                if (requireView().findViewById<EditText>(R.id.dialog_feedback_describe)?.text.toString().isEmpty()
                    || requireView().findViewById<EditText>(R.id.dialog_feedback_describe)?.text.toString().length < 5
                ) {
                    SingleToastUtil.showToast("请至少用5个字简要描述问题")
                } else if (requireView().findViewById<EditText>(R.id.dialog_feedback_describe)?.text.toString().length > 200) {
                    SingleToastUtil.showToast("反馈内容不能超过200个字")
                } else if (requireView().findViewById<EditText>(R.id.dialog_feedback_contact_info)?.text.toString().length > 40){
                    SingleToastUtil.showToast("联系方式不能超过40个字")
                } else {
                    SingleToastUtil.showToast("正在提交反馈")
                    // Turned off so further taps on this view cannot send the report again.
                    requireView().findViewById<Button>(R.id.dialog_feedback_submit_btn)?.isEnabled = false
                    // Sends the current top mic id, the top sid of the current channel, the
                    // description with the chosen date and time appended, and the contact text.
                    LogReportRepository.getInstance()?.reportLive(
                        ICoreManagerBase.getCore(IChannelLinkCore::class.java).currentTopMicId,
                        ICoreManagerBase.getCore(IChannelLinkCore::class.java).currentChannelInfo.topSid,
                        requireView().findViewById<EditText>(R.id.dialog_feedback_describe)?.text.toString() + " ｜用户填写的问题时间：" + year + "年" + (month+1) + "月" + day + "日" + hour + "时" + minute + "分",
                        requireView().findViewById<EditText>(R.id.dialog_feedback_contact_info)?.text.toString()
                    )
                    ImeUtil.hideIME(activity, dialog?.currentFocus)
                    // Posted to the view's queue, so the runnable runs after this click handler
                    // returns.
                    this@BaseFeedBackDialog.view?.post(SubmitComplteRunnable(this@BaseFeedBackDialog))
                }

            }
        })

        // Hide the soft keyboard when the user taps above the dialog while it is open
        dialog?.window?.decorView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (keyboardHelper?.isSoftKeyboardOpened == true) {
                    // Example: with a 2000 px screen and a 1100 px view, a release at rawY 850
                    // hides the keyboard and consumes the event, while one at 950 returns false
                    // and is handled as usual.
                    if (event?.action == MotionEvent.ACTION_UP && event.rawY < ResolutionUtils.getScreenHeight(activity) - v!!.height
                    ) {
                        ImeUtil.hideIME(context, dialog?.currentFocus)
                        return true
                    }
                }
                return false
            }
        })

        // The helper is made for each view and let go in onDestroyView, with its listener.
        if (keyboardHelper == null) {
            // Built on the host activity's decor view, which is the same view onDestroyView
            // removes it from.
            keyboardHelper = SoftKeyboardStateHelper((context as Activity).window.decorView)
        }
        keyboardHelper?.addSoftKeyboardStateListener(KeyboardStateListener(this))

        // The label shows month + 1 to turn the 0-based month into a calendar month.
        requireView().findViewById<TextView>(R.id.meipai_feedback_date)?.text =
            "日期：" + year + "年" + (month + 1) + "月" + day + "日"
        requireView().findViewById<TextView>(R.id.meipai_feedback_date)?.setOnClickListener(
            DateClickListener(this)
        )
        requireView().findViewById<TextView>(R.id.meipai_feedback_time)?.text =
            "时间：" + hour + "时" + minute + "分"
        requireView().findViewById<TextView>(R.id.meipai_feedback_time)?.setOnClickListener(
            TimeClickListener(this)
        )
    }

    /**
     * Returns false only when the chosen moment is later than now. Seconds and milliseconds keep
     * the values from when currentSetCal was created, and cal is created after it, so choosing the
     * current minute still passes. Example: at 14:30, choosing 14:31 on the same day returns
     * false.
     */
    fun isSetTimeValid(tmpYear: Int, tmpMonth: Int, tmpDay: Int, tmpHour: Int, tmpMin: Int): Boolean {
        var currentSetCal: Calendar = Calendar.getInstance()
        currentSetCal.set(Calendar.YEAR, tmpYear)
        currentSetCal.set(Calendar.MONTH, tmpMonth)
        currentSetCal.set(Calendar.DAY_OF_MONTH, tmpDay)
        currentSetCal.set(Calendar.HOUR_OF_DAY, tmpHour)
        currentSetCal.set(Calendar.MINUTE, tmpMin)


        val cal = Calendar.getInstance()
        if (currentSetCal.timeInMillis > cal.timeInMillis) {
            return false
        }
        return true

    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before the field is cleared, because removal needs the helper reference.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardHelper)
        keyboardHelper = null
    }

    override fun onCancel(dialog: DialogInterface?) {
        // Clears focus in the dialog before the cancel is handled.
        this.dialog?.window?.currentFocus?.clearFocus()
        super.onCancel(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard for whichever activity is current when the fragment is destroyed.
        ImeUtil.hideIME(GlobalActivityManager.getCurrentActivity())
    }
}
