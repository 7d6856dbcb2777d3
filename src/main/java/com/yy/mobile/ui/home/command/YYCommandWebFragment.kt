/*
 * Full-screen dialog that hosts a WebViewFragment. show finds the front screen through
 * IDialogLinkManagerCore's DialogLinkManager, stores the URL with the JSON appended as a query
 * parameter in the arguments, and shows the dialog. onCreateView then adds the web fragment into a
 * FrameLayout with a fixed id.
 */
package com.yy.mobile.ui.home.command

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.mobile.plugin.pluginunionmain.R
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.sharpgirls.WebViewFragment
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * The YY-command page: a full-screen dialog over the front screen with the command's web page, which
 * gets the command's data as its "jsonData" query parameter.
 */
class YYCommandWebFragment : DialogFragment() {

    companion object {
        const val TAG = "YYCommandWebFragment"

        /** Returns false when no live screen can show the page. */
        fun show(h5Url: String, json: String): Boolean {
            // Any null along the chain yields null: no core, no manager, no context reference, or
            // a reference whose get() returns null. The next check then rejects it.
            val act = ICoreManagerBase.getCore(IDialogLinkManagerCore::class.java)?.dialogLinkManager?.mContext?.get()
            // The screen must be a FragmentActivity, because the dialog is shown through its
            // supportFragmentManager.
            if (act !is FragmentActivity || act.isFinishing) {
                MLog.error(TAG, "no screen for %s", h5Url)
                return false
            }
            val fragment = YYCommandWebFragment()
            fragment.arguments = Bundle().apply {
                // appendQueryParameter encodes the JSON (a space becomes %20, for example) and
                // keeps any query parameters already in the URL.
                putString(YYCommandInfo.H5_URL, Uri.parse(h5Url).buildUpon().appendQueryParameter(YYCommandInfo.JSON, json).build().toString())
            }
            fragment.show(act.supportFragmentManager, TAG)
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title full-screen theme makes the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.id = R.id.yy_command_web
        // After a restore, the child FragmentManager brings back the existing WebViewFragment, so
        // adding another would stack a second page.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.yy_command_web, WebViewFragment.newInstance(arguments!!.getString(YYCommandInfo.H5_URL), true))
                .commitAllowingStateLoss()
        }
        return root
    }
}
