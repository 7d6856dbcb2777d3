/*
 * Fills a Dialog supplied by the caller with a message, a tips line and OK and Cancel buttons, all
 * taken from constructor values. init shows the dialog, replaces the window content with the
 * layout from getLayoutResId, and then looks up each view inside the window. Each button dismisses
 * the dialog before it notifies the listener.
 */
package com.yy.mobile.ui.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.utils.dialog.BaseDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;

public class OkCancelTitleDialog implements BaseDialog {


    private final CharSequence mMessage;
    private final CharSequence mTips;
    private final CharSequence mOkLabel;
    private final int mOkLabelColor;
    private final CharSequence mCancelLabel;
    private final int mCancelLabelColor;
    private final boolean mCancelable;
    public final OkCancelDialogListener mListener;

    public OkCancelTitleDialog(CharSequence message, CharSequence tips, CharSequence okLabel, int okLabelColor, CharSequence cancelLabel, int cancelLabelColor, boolean cancelable, OkCancelDialogListener listener) {
        this.mMessage = message;
        this.mTips = tips;
        this.mOkLabel = okLabel;
        this.mOkLabelColor = okLabelColor;
        this.mCancelLabel = cancelLabel;
        this.mCancelLabelColor = cancelLabelColor;
        this.mCancelable = cancelable;
        this.mListener = listener;
    }

    @Override
    public void init(final Dialog dialog) {
        // One flag controls both the back key and touches outside the dialog.
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        // The layout is set after show, and all views below are found in the window, not in an
        // inflated view.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(getLayoutResId());

        TextView message = (TextView) window.findViewById(R.id.message);
        // A null or empty value keeps the layout's default text. The two button labels follow the
        // same rule.
        if (!TextUtils.isEmpty(mMessage)) {
            message.setText(mMessage);
        }
        TextView messageTips = (TextView) window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(mTips)) {
            messageTips.setText(mTips);
        }

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        // A color of 0 means "not given", so the layout's color stays. As a result, fully
        // transparent black cannot be chosen.
        if (mOkLabelColor != 0) {
            ok.setTextColor(mOkLabelColor);
        }
        if (!TextUtils.isEmpty(mOkLabel)) {
            ok.setText(mOkLabel);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. With a null listener, a tap
                // only dismisses.
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onOk();
                }
            }
        });

        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        if (mCancelLabelColor != 0) {
            cancel.setTextColor(mCancelLabelColor);
        }
        if (!TextUtils.isEmpty(mCancelLabel)) {
            cancel.setText(mCancelLabel);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    /**
     * Any layout returned here must contain message, message_content, btn_ok and btn_cancel,
     * because init uses each one without a null check.
     */
    public int getLayoutResId() {
        return R.layout.layout_title_ok_cancel_dialog;
    }
}
