// Replacement for the maker's debug-tools library: a small floating "report bug" label shown over the app in debug builds.
package com.yy.mobile.ui.widget.reportbug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public class ReportBugView extends TextView {

    private static final String TAG = "ReportBugView";
    private static ReportBugView instance;

    private final String packageName;
    private final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    private ReportBugView(Context context, String packageName) {
        super(context);
        this.packageName = packageName;
        setBackgroundColor(Color.argb(200, 128, 128, 128));
        setTextColor(Color.WHITE);
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setText("Bug");
    }

    public static synchronized ReportBugView instance(Context context, String packageName) {
        if (instance == null) {
            instance = new ReportBugView(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    packageName);
        }
        return instance;
    }

    /** Shows the view as an overlay window at (x, y) of width x height; off the main thread, later on it. */
    public void addToStage(final int x, final int y, final int width, final int height) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addToWindow(x, y, width, height);
        } else {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    addToWindow(x, y, width, height);
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private void addToWindow(int x, int y, int width, int height) {
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            wmParams.format = PixelFormat.RGBA_8888;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            wmParams.gravity = Gravity.LEFT | Gravity.TOP;
            wmParams.x = x;
            wmParams.y = y;
            wmParams.width = width;
            wmParams.height = height;
            if (getParent() != null) {
                wm.removeView(this);
            }
            wm.addView(this, wmParams);
            MLog.info(TAG, "added for %s at %d,%d size %dx%d", packageName, x, y, width, height);
        } catch (Throwable t) {
            MLog.error(TAG, "addToStage failed", t);
        }
    }
}
