// Replacement for the maker's dialog library: shows a screen's dialogs one after another (and its multi-column picker).
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.yy.mobile.util.log.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DialogLinkManager {
    private final Context context;
    public final WeakReference<Context> mContext;
    private Dialog dialog;
    private BaseDialog content;

    public DialogLinkManager(Context context) {
        this.context = context;
        this.mContext = new WeakReference<>(context);
    }

    public interface OkCancelDialogListener extends com.yy.mobile.ui.utils.dialog.OkCancelDialogListener {
    }

    public interface OkDialogListener extends com.yy.mobile.ui.utils.dialog.OkDialogListener {
    }

    /** True while the screen is neither finishing nor destroyed. */
    public boolean checkActivityValid() {
        return !(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /** A title, a message and OK / cancel buttons; returns the dialog (null when the screen is finishing). */
    public Dialog showTitleMessageOkCancelDialog(CharSequence title, CharSequence message, CharSequence okLabel,
                                                 CharSequence cancelLabel, boolean cancelable, boolean outSideCancelable,
                                                 Map<String, String> colorMap, OkCancelDialogListener listener) {
        showDialog(new OkCancelDialog(title, message, okLabel, cancelLabel, cancelable, listener));
        return outsideCancelable(outSideCancelable);
    }

    /** A title, a message and an OK button. */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okLabel,
                                            boolean cancelable, boolean outSideCancelable, final OkDialogListener listener) {
        showDialog(new OkCancelDialog(title, message, okLabel, null, cancelable, new OkCancelDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                listener.onOk();
            }
        }));
        outsideCancelable(outSideCancelable);
    }

    // The shown dialog, told whether a tap outside cancels it; null when none was shown.
    private Dialog outsideCancelable(boolean outSideCancelable) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        return dialog;
    }

    /** Closes the progress dialog if it is the one showing. */
    public void hideProgressDialog() {
        if (content instanceof ProgressDialog && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the dialog shown before, then opens this one on the screen (not when the screen is finishing). */
    public void showDialog(BaseDialog content) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            MLog.warn("DialogLinkManager", "screen finishing, dialog dropped");
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        this.content = content;
        content.init(dialog);
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the dialog on screen, if any. */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** A picker with one wheel per column of {"data":[[...],...]}; OK answers {"index":[...],"value":[...]}. */
    public void showMultiPickerDialog(final String json, final OnMultiPickerCallback callback) {
        showDialog(new BaseDialog() {
            @Override
            public void init(final Dialog d) {
                final JSONArray columns;
                try {
                    columns = new JSONObject(json).getJSONArray("data");
                } catch (JSONException e) {
                    MLog.error("DialogLinkManager", "bad picker data " + json, e);
                    return;
                }
                LinearLayout box = new LinearLayout(d.getContext());
                box.setOrientation(LinearLayout.VERTICAL);
                final LinearLayout wheels = new LinearLayout(d.getContext());
                for (int i = 0; i < columns.length(); i++) {
                    JSONArray column = columns.optJSONArray(i);
                    String[] values = new String[column == null ? 0 : column.length()];
                    for (int j = 0; j < values.length; j++) {
                        values[j] = column.optString(j);
                    }
                    NumberPicker wheel = new NumberPicker(d.getContext());
                    if (values.length > 0) {
                        wheel.setMaxValue(values.length - 1);
                        wheel.setDisplayedValues(values);
                    }
                    wheels.addView(wheel);
                }
                box.addView(wheels);
                Button ok = new Button(d.getContext());
                ok.setText("确定");
                ok.setOnClickListener(v -> {
                    JSONArray index = new JSONArray();
                    JSONArray value = new JSONArray();
                    for (int i = 0; i < wheels.getChildCount(); i++) {
                        int picked = ((NumberPicker) wheels.getChildAt(i)).getValue();
                        index.put(picked);
                        value.put(columns.optJSONArray(i) == null ? "" : columns.optJSONArray(i).optString(picked));
                    }
                    d.dismiss();
                    try {
                        callback.onOk(new JSONObject().put("index", index).put("value", value).toString());
                    } catch (JSONException e) {
                        MLog.error("DialogLinkManager", "picker answer", e);
                    }
                });
                box.addView(ok);
                d.setContentView(box);
                d.show();
            }
        });
    }

    public interface OnMultiPickerCallback {
        void onOk(String json);
    }
}
