/*
 * Shows a debug dialog of the current uid, device id, hdid and ticket, plus an accessCode row for
 * the HEYTAP flavor. onViewCreated fills each row and registers the fragment as every row's
 * long-click listener. onLongClick re-reads the pressed row's raw value, and copyToClipboard
 * copies it, toasts and dismisses. onCreateDialog makes the window an untitled, dimmed,
 * wrap-content dialog that an outside touch closes.
 */
package com.yy.mobile.ui.setting

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.teldafen.mobile.heytap.api.OP2YYAuthAction
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.plugin.pluginunionmain.R
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.ClipboardUtil
import com.yy.udbauth.AuthSDK
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

class DebugUserInfoDialogFragment : DialogFragment(), View.OnLongClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent, the root's XML layout params are not applied; the window size is set
        // in onCreateDialog instead.
        return inflater.inflate(R.layout.dialog_fragment_debug_user_info, null)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each label prefixes the value with its name, so uid 12345 shows as "uid: 12345"; copying
        // takes the bare value, not the label.
        val uid = requireView().findViewById<YYTextView>(R.id.tv_uid)
        uid.text = "uid: ${LoginUtil.getUid()}"
        val deviceId = requireView().findViewById<YYTextView>(R.id.tv_device_id)
        deviceId.text = "deviceId: ${HiidoSDK.instance().getDeviceId(activity)}"
        val hdidView = requireView().findViewById<YYTextView>(R.id.tv_hdid)
        hdidView.text = "hdid: ${ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).getHdid()}"
        val token = requireView().findViewById<YYTextView>(R.id.tv_ticket)
        token.text = "ticket: ${AuthSDK.getToken(SdkAdapter.YY_APP_ID)}"
        requireView().findViewById<YYTextView>(R.id.tv_uid).setOnLongClickListener(this)
        requireView().findViewById<YYTextView>(R.id.tv_device_id).setOnLongClickListener(this)
        requireView().findViewById<YYTextView>(R.id.tv_hdid).setOnLongClickListener(this)
        requireView().findViewById<YYTextView>(R.id.tv_ticket).setOnLongClickListener(this)
        // The accessCode row is made visible and copyable only for HEYTAP; other flavors keep it
        // as the layout defines it.
        if (Spdt.currentFlavor() is HEYTAP) {
            requireView().findViewById<YYTextView>(R.id.tv_heytap_code).apply {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            requireView().findViewById<YYTextView>(R.id.tv_heytap_code).setOnLongClickListener(this)
            // A missing OP2YYAuthAction API and a null code both give an empty value, so the row
            // shows "accessCode: ".
            requireView().findViewById<YYTextView>(R.id.tv_heytap_code).text = "accessCode: ${ApiBridge.getApi(OP2YYAuthAction::class.java)?.getAccessCode() ?: ""}"
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This must run before the dialog's content is set, which is why it comes right after
        // creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val params = dialog.window!!.attributes
        // The 0.6 dim takes effect only because FLAG_DIM_BEHIND is ORed in, which also keeps the
        // existing flags.
        params.dimAmount = 0.6f
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        dialog.window!!.attributes = params
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun copyToClipboard(msg: String) {
        ClipboardUtil.setText(activity, msg)
        Toast.makeText(activity, "已拷贝", Toast.LENGTH_SHORT).show()
        // Allowing state loss keeps the dismiss from throwing if the fragment's state was already
        // saved.
        dismissAllowingStateLoss()
    }

    override fun onLongClick(v: View?): Boolean {
        // A null view copies nothing and leaves the dialog open.
        v?.let {
            // Values are fetched again at press time, so the copy can differ from the label; an
            // unknown id copies an empty string.
            val text = when (it.id) {
                R.id.tv_uid -> "${LoginUtil.getUid()}"
                R.id.tv_device_id -> HiidoSDK.instance().getDeviceId(activity)
                R.id.tv_hdid -> ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).getHdid()
                R.id.tv_ticket -> AuthSDK.getToken(SdkAdapter.YY_APP_ID)
                R.id.tv_heytap_code -> ApiBridge.getApi(OP2YYAuthAction::class.java)?.getAccessCode() ?: ""
                else -> ""
            }

            copyToClipboard(text)
        }

        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
