/*
 * Shows a full-screen, dimmed popup dialog over the current FragmentActivity, which it gets from
 * the dialog link manager core. show checks each dependency in turn, and showInternal reuses or
 * creates the fragment by tag, merges the Bundle into its arguments and shows it. Once its view
 * exists, the popup waits up to 5 seconds for the first YYCommandLoadJsEvent on RxBus. When that
 * event arrives, it opens YYCommandWebFragment with the URL and JSON from its arguments and
 * dismisses itself. A YYCommandCloseEvent, an error on that stream, or the close button also
 * dismisses it, and onDestroyView disposes the subscriptions.
 */
package com.yy.mobile.ui.home.command

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.yy.mobile.RxBus
import com.yy.mobile.event.ui.YYCommandCloseEvent
import com.yy.mobile.event.ui.YYCommandLoadJsEvent
import com.yy.mobile.plugin.pluginunionmain.R
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class YYCommandPopupComponent : BasePopupComponent() {

    /**
     * Assigned in doOnSubscribe when onViewCreated starts the load-JS wait.
     */
    private lateinit var mShowDisposable: Disposable
    /**
     * Assigned when the close-event subscription starts, then disposed by hide and in
     * onDestroyView.
     */
    private lateinit var mHideDisposable: Disposable

    companion object {
        val TAG = "YYCommandPopupComponent"

        /**
         * Returns true only when a fragment was shown, and false if the core, its link manager or
         * a valid FragmentActivity context is unavailable.
         */
        fun show(bundle: Bundle): Boolean {
            val iDialogLinkManagerCore =
                ICoreManagerBase.getCore(IDialogLinkManagerCore::class.java)
            if (iDialogLinkManagerCore == null) {
                MLog.error(TAG, "IDialogLinkManagerCore:NULL")
                return false
            }
            val dialogManager = iDialogLinkManagerCore.dialogLinkManager
            if (dialogManager == null) {
                MLog.error(TAG, "DialogLinkManager:NULL")
                return false
            }
            if (!dialogManager.checkActivityValid()) {
                MLog.error(TAG, "DialogLinkManager checkActivityValid:false")
                return false
            }
            val context = dialogManager.mContext.get()
            // The is-check rejects both a null context and one that is not a FragmentActivity,
            // since only the latter supplies a support FragmentManager.
            if (context !is FragmentActivity) {
                MLog.error(TAG, "getCurrentFragmentActivity context:NULL")
                return false
            }
            val fragment = showInternal(
                context, context.getSupportFragmentManager(),
                bundle, YYCommandPopupComponent::class.java, TAG
            )
            return fragment != null
        }

        private fun showInternal(
            act: Activity?,
            manager: FragmentManager?,
            bundle: Bundle?,
            cls: Class<out PopupComponent?>?,
            tag: String
        ): Fragment? {
            // Showing a dialog fragment on a finishing or destroyed activity would fail, so those
            // cases return null.
            if (act == null || act.isFinishing()) {
                MLog.error(TAG, "[showInternal] act == null || act.isFinishing")
                return null
            }

            // isDestroyed exists only from API 17, so older versions skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                act.isDestroyed()
            ) {
                MLog.error(
                    TAG,
                    "[showInternal] Build.VERSION.SDK_INT >= 17 && act.isDestroyed"
                )
                return null
            }

            if (manager == null || cls == null) {
                MLog.error(TAG, "[showInternal] manager == null || cls == null")
                return null
            }

            // A fragment already registered under the tag is reused, so a second popup is not
            // created; otherwise one is instantiated by class name, with the Bundle as arguments
            // when given.
            var fragment = manager.findFragmentByTag(tag)
            fragment = fragment
                ?: if (bundle == null) Fragment.instantiate(
                    act,
                    cls.canonicalName
                ) else Fragment.instantiate(
                    act, cls.canonicalName, bundle
                )

            // For a reused fragment, this merges the new keys into its existing arguments; if the
            // fragment has no arguments, nothing is added.
            if (bundle != null) {
                val args = fragment.arguments
                args?.putAll(bundle)
            }

            (fragment as PopupComponent).show(manager, tag)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen theme without a title bar; onCreateDialog then adjusts the dialog
        // window on top of this.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MLog.info(TAG, "onCreateDialog")
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside the popup does not dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.let {
            // Dims the content behind to 0.4 on the 0–1 scale, which takes effect through
            // FLAG_DIM_BEHIND; the transparent background leaves only the inflated layout visible.
            it.setDimAmount(0.4f)
            it.setBackgroundDrawableResource(R.color.transparent)
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.dialog_fragment_yy_command, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, no wait for the load-JS event is started, and only the arguments are
        // logged.
        arguments?.let { bundle ->
            val h5Url = bundle.getString(YYCommandInfo.H5_URL)
            val info = bundle.getString(YYCommandInfo.JSON)

            // Only the first load event counts; if none arrives within 5000 ms, the timeout errors
            // and the subscription is disposed, leaving the popup open until it is closed.
            RxBus.getDefault().register(YYCommandLoadJsEvent::class.java)
                .firstOrError()
                .timeout(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    mShowDisposable = it
                }.subscribe({
                    // The non-null assertions throw if either key was missing from the arguments.
                    YYCommandWebFragment.show(h5Url!!, info!!)
                    dismiss()
                }, { e ->
                    mShowDisposable.dispose()
                    MLog.info(TAG, "error:${e.message}")
                })
        } ?: MLog.info(TAG, "arguments:$arguments")

        // Shared by the close event, its error path and the close button; disposing first stops
        // later close events from reaching a dismissed fragment.
        val hide = {
            mHideDisposable.dispose()
            dismiss()
        }

        // Unlike the load wait, this stream is not limited to one event, so any close event or
        // error dismisses the popup.
        RxBus.getDefault().register(YYCommandCloseEvent::class.java)
            .doOnSubscribe {
                mHideDisposable = it
            }.subscribe({
                hide.invoke()
            }, { e ->
                hide.invoke()
            })

        // close button
        this.view!!.findViewById<ImageView>(R.id.YYCommandClose).setOnClickListener {
            hide.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops RxBus events that arrive after the view is gone from calling
        // dismiss or opening the web fragment.
        mShowDisposable.dispose()
        mHideDisposable.dispose()
    }


}
