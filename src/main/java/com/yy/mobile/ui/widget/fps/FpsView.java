/*
 * A floating overlay that samples this process's CPU share and Java heap use about once a second
 * on a background HandlerThread, keeps the last 30 samples, and has the main thread redraw them as
 * two filled line graphs under a text readout. The CPU share comes from one run of the top
 * command, and each sample is also appended to fpsInfo.txt on external storage. A long press opens
 * a dialog that starts a timed test: startTest hides the overlay, then beginTestRunnable writes a
 * backtick-separated row of CPU, memory, traffic, battery charge and temperature to a timestamped
 * perTest file until endTime. After that the graph resumes and showTheResult reads the file back
 * to show averages and start-to-end differences. The sampling thread and the main thread share the
 * sample lists under the view's own lock; endTime, testScene, the soft-referenced instance and the
 * receiver flag are static.
 */
package com.yy.mobile.ui.widget.fps;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.asynctask.ScheduledTask;
import com.yy.mobile.util.log.MLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 性能测试
 */
public class FpsView extends LinearLayout {

    /**
     * Graph size in pixels, copied from addToWindow's width and height. Until then both are 0, and
     * onDraw puts every point at the top-left corner.
     */
    private int w = 0;
    private int h = 0;
    // 最近一刻的cpu与内存消耗率
    private float currCpu;
    /**
     * Heap bytes in use at the latest sample; setText and drawLine divide by 1024 twice to show
     * megabytes.
     */
    private float currMem;

    // cpu与内存消耗率的最大值
    private float maxCpu;
    /**
     * maxCpu is reset to 100 on each sample, so CPU percent maps straight onto the height. maxMem
     * only grows, so the memory curve is scaled to the peak of the whole run, not just the 30
     * points on screen.
     */
    private float maxMem;

    // 存储cpu与内存消耗率的List
    private ArrayList<Float> cpuArray;
    /**
     * Both lists hold the newest sample first and at most max entries. They are written on the
     * sampling thread and read in onDraw, both under this view's lock.
     */
    private ArrayList<Float> memArray;
    // 显示刻度的个数
    private int max = 30;

    /**
     * The paint and both paths are reused for every frame and reset before each curve is built.
     */
    private Paint p;
    private Path path;
    private Path pathFill;
    private TextView tf;
    /**
     * Main-looper handler that runs drawLineRunnable, setTextRunnable and showFPSRunable.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * Per-test file made by createTestFile: one header line, then one row for each
     * beginTestRunnable pass.
     */
    private File testData;
    private String testVersion = "V1";

    /**
     * Set by the dialog's radio group and written into the test file's header; static so the
     * dialog can set it before a view method runs.
     */
    public static String testScene;

    /**
     * Raw EXTRA_LEVEL from the battery receiver; 0 until the first broadcast arrives.
     */
    public int batteryLevel = 0;

    /**
     * Read through reflection in getBatteryCapacity. If that fails it keeps its earlier value,
     * which starts at 0, and the power column is then 0.
     */
    public double batteryCapacity = 0;

    /**
     * Wall-clock milliseconds at which beginTestRunnable stops repeating; set by the dialog's OK
     * button before startTest runs.
     */
    public static long endTime;

    /**
     * fileName plus fileAppend makes the test file's name. createTestFile replaces fileAppend with
     * a timestamp, and showTheResult rebuilds the same name, so it must run after createTestFile.
     */
    private String fileName = "perTest";

    private String fileAppend = ".txt";

    /**
     * Set by getTemperaturePath. While it is null, getTemperature returns "-1".
     */
    private String tempPath; // 获取cpu温度路径

    /**
     * Used together with packageName to pick this process's line out of top's output.
     */
    private int pid;// 进程id
    /**
     * Matched against top's output and used to look up the uid for traffic totals.
     */
    private String packageName = "com.duowan.mobile";// 包名

    private WindowManager wm = null;
    /**
     * Shared by addToWindow and updateViewPosition, so a drag changes the same params the window
     * was added with.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    /**
     * mTouchStartX/Y hold the finger's offset inside the view at ACTION_DOWN; x and y hold its raw
     * screen position, with y shifted up by 50 pixels.
     */
    public float mTouchStartX;
    public float mTouchStartY;
    public float x;
    public float y;
    /**
     * fpsInfo.txt, the log of every drawLine sample, emptied each time a view is built.
     */
    private File file;

    /**
     * Background thread for the sampling loops. They run the blocking top command, so they stay
     * off the main thread.
     */
    private HandlerThread mDrawLineThread;
    public Handler mDrawLineHandler;

    /**
     * Private, so views are obtained through instance(). Sets up drawing objects and starts the
     * sampling thread. It then wipes and recreates fpsInfo.txt, so each new view logs from an
     * empty file.
     */
    private FpsView(Context context, String packageName) {
        super(context);
        this.setBackgroundColor(Color.GRAY);
        // Alpha 200 of 255 leaves the gray background slightly see-through.
        getBackground().setAlpha(200);// 设置为半透明
        this.packageName = packageName;
        wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        pid = android.os.Process.myPid();

        tf = new TextView(context);
        tf.setTextSize(12);
        this.addView(tf);

        path = new Path();
        pathFill = new Path();
        cpuArray = new ArrayList<Float>();
        memArray = new ArrayList<Float>();
        p = new Paint();

        // Placeholder values; addToWindow overwrites position and size before the window is added.
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = 200;
        wmParams.height = 100;

        // The thread is started before the Handler is built because getLooper waits for a running
        // looper.
        mDrawLineThread = new HandlerThread("FPS_DRAWLINE");
        mDrawLineThread.start();
        mDrawLineHandler = new Handler(mDrawLineThread.getLooper());

        // Deleting and then creating the file leaves an empty log.
        file = new File(Environment.getExternalStorageDirectory(), "fpsInfo.txt");
        if (file != null && file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("TestFile", "Create the file: " + "fpsInfo.txt");
            try {
                file.createNewFile();
            } catch (Throwable e) {
                MLog.error("FpsView", e);
            }
        }

        addListener();
    }

    // 直接在内部建立实例
    static final byte[] lock = new byte[0];

    /**
     * A soft reference lets the garbage collector clear the view when nothing else holds it. The
     * next instance() call then builds a new one, with a new thread and an emptied fpsInfo.txt.
     */
    public static SoftReference<FpsView> instance = null;

    /**
     * Returns the held view or builds one and attaches the long-press dialog. The context passed
     * on the building call is captured by the listener and used for the dialog window and keyboard
     * service.
     */
    public static FpsView instance(final Context context, String packageName) {
        if (instance == null || instance.get() == null) {
            synchronized (lock) {
                FpsView fpsView = new FpsView(context, packageName);

                fpsView.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            final WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                            params.gravity = Gravity.CENTER;
                            params.type = WindowManager.LayoutParams.TYPE_PHONE;
                            params.format = PixelFormat.RGBA_8888;
                            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                            // If the view carries a tag, that view is shown as the dialog;
                            // otherwise the OK/cancel layout is inflated fresh on every long
                            // press.
                            if (v.getTag() == null) {
                                final ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_ok_cancel_fps_dialog, null);
                                final RelativeLayout dialogLayout = new RelativeLayout(context);
                                // A clickable inner group takes taps itself, so only taps outside
                                // it reach dialogLayout's close listener.
                                viewGroup.setClickable(true);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                dialogLayout.addView(viewGroup, layoutParams);

                                dialogLayout.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        wManager.removeViewImmediate(dialogLayout);
                                    }
                                });

                                RadioGroup radioGroup = (RadioGroup)viewGroup.findViewById(R.id.fps_radio_group);
                                final EditText editText = (EditText)viewGroup.findViewById(R.id.edt_time);
                                // These defaults match the radio group's non-kb branch, so
                                // pressing OK without touching the group still gives 20 minutes
                                // and a scene. setSelection(2) puts the caret after both digits.
                                editText.setText("20");
                                editText.setSelection(2);
                                testScene = "guankan";
                                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        //保存参数
                                        if (checkedId == R.id.fps_radio_btn_kb) {
                                            editText.setText("30");
                                            testScene = "kaibo";
                                        } else {
                                            editText.setText("20");
                                            testScene = "guankan";
                                        }
                                        editText.setSelection(2);
                                    }
                                });

                                viewGroup.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        wManager.removeViewImmediate(dialogLayout);
                                    }
                                });

                                viewGroup.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String txt = editText.getText().toString();
                                        long beginTime = System.currentTimeMillis();
                                        // Minutes to milliseconds. An empty field gives 0, so the
                                        // test stops after its first sample.
                                        long delayMin =  FP.empty(txt) ? 0 : Long.valueOf(txt);
                                        // For "20", 20 × 60000 = 1,200,000 ms, so endTime lands 20
                                        // minutes from now.
                                        long delay = delayMin * 60000;
                                        endTime = beginTime+ delay;
                                        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        // The soft reference may have been cleared by now; in that
                                        // case no test starts, but the dialog still closes.
                                        FpsView view = instance.get();
                                        if (view != null) {
                                            view.startTest();
                                        }
                                        wManager.removeViewImmediate(dialogLayout);
                                    }
                                });
                                wManager.addView(dialogLayout, params);
                            } else {
                                wManager.addView((View) v.getTag(), params);
                            }
                         } catch (Throwable t) {
                            MLog.error("FpsView", "onclick error=" + t);
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });

                instance = new SoftReference<FpsView>(fpsView);
            }
        }
        return instance.get();
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Removes the overlay window if it is attached, then cancels loops and the receiver.
     * onDetachedFromWindow also calls onDestroy, and the removals it repeats have no further
     * effect.
     */
    public void removeFormStage() {
        try {
            if (this.getParent() != null) {
                wm.removeViewImmediate(this);
            }
        } catch (Throwable t) {
            MLog.error("FpsView", t);
        }

        onDestroy();
    }

    /**
     * Cancels only the graph loops, leaving the test loop and receiver alone; startTest calls it
     * so only the test loop samples while a test runs.
     */
    private void stop() {
        handler.removeCallbacks(drawLineRunnable);
        mDrawLineHandler.removeCallbacks(getLineDataRunnable);
    }

    /**
     * Removing before posting keeps one pending copy of each loop. Data is due at 1000 ms and
     * drawing at 1100 ms, so the first redraw comes after the first sample.
     */
    public void start() {
        mDrawLineHandler.removeCallbacks(getLineDataRunnable);
        mDrawLineHandler.postDelayed(getLineDataRunnable, 1000);
        handler.removeCallbacks(drawLineRunnable);
        handler.postDelayed(drawLineRunnable, 1100); // 比getLineData稍慢
    }

    /**
     * The listener returns false, so the view's own touch handling still sees every event and can
     * detect the long press.
     */
    private void addListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                x = event.getRawX();
                // x and y are refreshed on every event; updateViewPosition subtracts the
                // ACTION_DOWN offset so the grabbed point stays under the finger.
                y = event.getRawY() - 50;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        updateViewPosition();
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 直接在桌面增加组件
     */
    @TargetApi(11)
    public void addToStage(final int x, final int y, final int width, final int height) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addToWindow(x, y, width, height);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addToWindow(x, y, width, height);
                }
            }, 2000);
        }
    }

    /**
     * Fills the shared params, records the size for onDraw, adds the view, then starts the graph
     * loops. Removing an attached view first triggers onDetachedFromWindow, which also cancels a
     * running test loop and the battery receiver.
     */
    public void addToWindow(int x, int y, int width, int height) {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = this.wmParams;
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wmParams.format = PixelFormat.RGBA_8888;
        // The window never takes focus, and touches outside it go to the windows behind.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.x = x;
        wmParams.y = y;
        wmParams.width = width;
        wmParams.height = height;

        w = width;
        h = height;
        // Top-left gravity makes x and y offsets from the screen's top-left corner.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        if (this.getParent() != null) { // 不可以重复添加一个view
            wm.removeView(this);
        }
        wm.addView(this, wmParams);
        start();
    }

    public void setText() {
        // For example, currCpu 12.34 and currMem 52,428,800 bytes give "cpu:12.3%" and
        // "mem:50.0m".
        String c = "cpu:" + String.format("%.1f", currCpu) + "%";
        // Bytes to megabytes.
        String m = "mem:" + String.format("%.1f", (currMem / 1024 / 1024)) + "m";
        tf.setText(c + "\n" + m);
    }

    public void updateViewPosition() {
        // Finger at raw (300, 450) gives y = 400. Grabbed at (20, 10) inside the view, that puts
        // the window at (280, 390).
        wmParams.x = (int) (x - mTouchStartX);
        wmParams.y = (int) (y - mTouchStartY);
        wm.updateViewLayout(this, wmParams);
    }

    /**
     * Runs on the sampling thread and reposts itself after drawLine finishes. Each period is
     * therefore 1 s plus the time top takes, and the loop runs until stop or onDestroy removes it.
     */
    public Runnable getLineDataRunnable = new Runnable() {
        @Override
        public void run() {
            drawLine();
            mDrawLineHandler.postDelayed(getLineDataRunnable, 1000);
        }
    };

    public Runnable setTextRunnable = new Runnable() {
        @Override
        public void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setText();
            }
        }
    };

    /**
     * Posted on the main handler, so the looper check passes there. It queues a text refresh,
     * requests a redraw, and reposts itself every 1100 ms.
     */
    public Runnable drawLineRunnable = new Runnable() {
        @Override
        public void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handler.removeCallbacks(setTextRunnable);
                handler.post(setTextRunnable);
                postInvalidate();
            }
            handler.postDelayed(drawLineRunnable, 1100); // 比getLineData稍慢
        }
    };

    /**
     * Posted to the main handler when a test ends, since the test loop runs on the sampling
     * thread.
     */
    public Runnable showFPSRunable = new Runnable() {
        @Override
        public void run() {
            FpsView.this.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Runs on the sampling thread: one top run, one heap reading, list update under the lock, then
     * one line appended to fpsInfo.txt. A 25% sample drawn at h = 100 lands at y = 75.
     */
    public void drawLine() {
        currCpu = getCpuUsage();
        currMem = getUsedMemorySize();
        maxCpu = 100;
        maxMem = currMem > maxMem ? currMem : maxMem;

        // Newest sample goes to index 0 and the oldest is dropped once the list passes max (30).
        // onDraw therefore plots the newest point at x = 0.
        // Under the view's lock, which onDraw holds while it reads the lists on the main thread.
        synchronized (this) {
            cpuArray.add(0, currCpu);
            if(cpuArray.size() > max) {
                cpuArray.remove(cpuArray.size() - 1);
            }

            memArray.add(0, currMem);
            if(memArray.size() > max) {
                memArray.remove(memArray.size() - 1);
            }
        }

        float mem = currMem / 1024 / 1024;

        String c1 = "cpu,"+String.format("%.1f", currCpu) + "%";
        String m1 = ",mem,"+String.format("%.1f", mem);

        writeToFile(c1,m1);
    }

    /**
     * Opens the log in append mode and closes it on every call; a failure is only logged and the
     * sample stays in the lists. A line reads "<time>, cpu,12.0% ,mem,50.0".
     */
    private void writeToFile(String c,String m) {
        try {
            SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd-HH:mm:ss,");
            String t = sdf.format(new Date());
            FileOutputStream fos = new FileOutputStream(file,
                    true);
            String info = t + " " + c + " " + m + "\n";

            fos.write(info.getBytes());
            fos.close();
        } catch (Throwable e) {
            MLog.error("FpsView", e);
        }

    }

    /**
     * Synchronized on the view, the same lock drawLine takes, so the lists stay still while both
     * curves are built. onDraw runs at all because the constructor gave the layout a background.
     */
    @Override
    @TargetApi(11)
    protected synchronized void onDraw(Canvas canvas) {
        float vx = 0;
        float vy = 0;

        path.reset();
        pathFill.reset();
        pathFill.moveTo(0, h);
        p.reset();

        path.moveTo(0, h);
        for (int i = 0; i < cpuArray.size(); i++) {
            if (max != 0 && maxCpu != 0) {
                // x spreads max points across the width; y rises from the bottom edge in
                // proportion to the value's share of maxCpu.
                vx = w * (Float.valueOf(i) / (max - 1));
                // With w = 200 and max = 30, index 1 sits at x ≈ 6.9 and index 29 at x = 200. A
                // value of 25 with maxCpu 100 and h = 100 sits at y = 75.
                vy = h - h * (cpuArray.get(i) / maxCpu);
            } else {
                vx = 0;
                vy = 0;
            }
            path.lineTo(vx, vy);
            pathFill.lineTo(vx, vy);
        }
        // Dropping back to the bottom at the last x closes the shape, so the fill covers the area
        // under the curve.
        path.lineTo(vx, h);
        pathFill.lineTo(vx, h);
        // The fill uses alpha 50 and the outline alpha 178, so the stroke stands out over its own
        // translucent area.
        p.setARGB(50, 178, 0, 0);
        p.setStrokeWidth(1F);
        p.setStyle(Paint.Style.FILL);
        canvas.drawPath(pathFill, p);
        p.setARGB(178, 255, 0, 0);
        p.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, p);

        path.reset();
        pathFill.reset();

        path.moveTo(0, h);
        pathFill.moveTo(0, h);
        for (int i = 0; i < memArray.size(); i++) {
            // The memory curve is scaled to the running peak maxMem, so the largest sample touches
            // the top edge.
            if (max != 0 && maxMem != 0) {
                vx = w * (Float.valueOf(i) / (max - 1));
                if (i < memArray.size()) {
                    vy = h - h * (memArray.get(i) / maxMem);
                }
            } else {
                vx = 0;
                vy = 0;
            }
            path.lineTo(vx, vy);
            pathFill.lineTo(vx, vy);
        }
        path.lineTo(vx, h);
        pathFill.lineTo(vx, h);
        p.setARGB(50, 0, 0, 178);
        p.setStrokeWidth(1F);
        p.setStyle(Paint.Style.FILL);
        canvas.drawPath(pathFill, p);
        p.setARGB(178, 0, 0, 255);
        p.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, p);
        super.onDraw(canvas);
    }

    /**
     * Any removal of the window, including the one inside addToWindow, stops every loop and drops
     * the battery receiver.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            onDestroy();
        } catch (Throwable t) {
            MLog.error("FpsView", t);
        }
    }

    /**
     * Cancels the graph, text and test callbacks on both handlers and drops the receiver. The
     * sampling thread keeps running, so start() can resume later.
     */
    private void onDestroy() {
        try {
            handler.removeCallbacks(drawLineRunnable);
            handler.removeCallbacks(setTextRunnable);
            mDrawLineHandler.removeCallbacks(beginTestRunnable);
            mDrawLineHandler.removeCallbacks(getLineDataRunnable);
            unregisterBatteryReveiver();
        } catch (Throwable e) {
            MLog.error("FpsView", e);
        }
    }

    /**
     * 获取当前进程已使用的内存大小
     *
     * @return 已使用的内存大小，获取失败时为-1
     */
    public long getUsedMemorySize() {
        long free = 0;
        long total = 0;
        long used = -1;
        try {
            Runtime info = Runtime.getRuntime();
            free = info.freeMemory();
            total = info.totalMemory();
            used = total - free;
        } catch (Throwable e) {
            MLog.error("FpsView", e);
        }

        return used;
    }

    /**
     * 获取当前进程的CPU占用率
     */
    public float getCpuUsage() {

        int[] cpuUsageStatistic = getCpuUsageStatistic();

        return cpuUsageStatistic[2];
    }

    /**
     * Strips commas, labels and percent signs, then collapses spaces. Each pass halves a run of
     * spaces, so ten passes bring any run of up to 1024 down to one. The fallback line of ten
     * zeros yields [0, 0, 0].
     */
    private int[] getCpuUsageStatistic() {
        String tempString = executeTop();

        tempString = tempString.replaceAll(",", "");
        tempString = tempString.replaceAll("User", "");
        tempString = tempString.replaceAll("System", "");
        tempString = tempString.replaceAll("IOW", "");
        tempString = tempString.replaceAll("IRQ", "");
        tempString = tempString.replaceAll("%", "");
        for (int i = 0; i < 10; i++) {
            tempString = tempString.replaceAll("  ", " ");
        }
        tempString = tempString.trim();
        String[] myString = tempString.split(" ");
        int[] cpuUsageAsInt = new int[3];
        for (int i = 0; i < 3; i++) {
            myString[i] = myString[i].trim();
            cpuUsageAsInt[i] = StringUtils.safeParseInt(myString[i]);
        }
        return cpuUsageAsInt;
    }

    /**
     * Runs one iteration of top and reads until a line contains both the package name and the pid
     * as text. The call blocks at least as long as top runs, and falls back to ten zeros when no
     * line matches.
     */
    private String executeTop() {
        Process p = null;
        BufferedReader in = null;
        String returnString = "0 0 0 0 0 0 0 0 0 0";
        try {

            p = Runtime.getRuntime().exec("top -d 0.5 -n 1");
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));

            while (((returnString = in.readLine()) != null)) {
                if (returnString.contains(packageName) && returnString.contains(String.valueOf(pid))) {
                    break;
                }
            }
            if (returnString == null) {
                returnString = "0 0 0 0 0 0 0 0 0 0";
            }
        } catch (Throwable e) {
            MLog.error("FpsView", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                // Ends top and closes its streams, error stream included.
                if (p != null) {
                    p.destroy();
                }

            } catch (Throwable e) {
                MLog.error("FpsView", e);
            }
        }

        return returnString;

    }

    /**
     * Cumulative KB sent and received by the package's uid since boot; {-1, -1} if the package is
     * not found. Because the totals only grow, showTheResult subtracts the first row from the
     * last.
     */
    public float[] getStreamBytes() {
        float[] res = new float[] { -1, -1 };
        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
            int pUid = info.uid;
            res[0] = TrafficStats.getUidTxBytes(pUid) / 1024f;
            res[1] = TrafficStats.getUidRxBytes(pUid) / 1024f;

        } catch (PackageManager.NameNotFoundException e) {
            MLog.error("FpsView", e);
        }
        return res;
    }

    /**
     * Returns the sensor file's first line as written, with no unit conversion, or "-1" when there
     * is no path, the file is missing or reading fails.
     */
    public String getTemperature() {
        if (tempPath != null) {
            try {
                File temperatureFile = new File(tempPath);
                if (!temperatureFile.exists()) {
                    return "-1";
                } else {
                    FileReader fr = new FileReader(temperatureFile);
                    BufferedReader br = new BufferedReader(fr);

                    String temperature = br.readLine();

                    br.close();
                    fr.close();

                    return temperature;
                }
            } catch (Throwable e) {
                MLog.error("FpsView", e);
            }
        }
        return "-1";
    }

    /**
     * Reads the capacity from the internal PowerProfile class through reflection.
     * beginTestRunnable treats it as mAh.
     */
    private void getBatteryCapacity() {
        try {
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            final Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(getContext());
            Method getBatteryCapacityMethod = powerProfileClass.getDeclaredMethod("getBatteryCapacity");
            this.batteryCapacity = (Double) getBatteryCapacityMethod.invoke(powerProfile);

        } catch (Throwable e) {
            MLog.error("FpsView", e);
        }
    }

    /**
     * Order matters: hide, stop the graph, read capacity, register for battery broadcasts, write
     * the file header, find a sensor, then take the first row 1 s later. Thermal zones are
     * searched first and hwmon only if none matched. endTime must already be set.
     */
    public void startTest() {
        this.setVisibility(View.GONE);
        stop();
        getBatteryCapacity();
        registerBatteryReveiver();
        createTestFile();
        getTemperaturePath("/sys/class/thermal", "/thermal_zone", "/type", "/temp");
        if (tempPath == null) {
            getTemperaturePath("/sys/class/hwmon", "/hwmon", "/name", "/temp1_input");
        }
        mDrawLineHandler.removeCallbacks(beginTestRunnable);
        mDrawLineHandler.postDelayed(beginTestRunnable, 1000);
    }

    /**
     * Each test gets a new file named to the second. Two starts within one second reuse and clear
     * the same name. The header is written unless creation throws.
     */
    private void createTestFile() {
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyyMMddHHmmss");
        fileAppend = sdf.format(new Date()) + ".txt";
        testData = new File(Environment.getExternalStorageDirectory(), fileName + fileAppend);
        if (testData != null && testData.exists()) {
            testData.delete();
        }
        if (!testData.exists()) {
            try {
                testData.createNewFile();
                writeUpLoadMetaInfo();
            } catch (Throwable e) {
                MLog.error("FpsView", e);
            }
        }
    }

    /**
     * Probes path + appd + i + appd1 for i from 0 up to the number of entries in path, e.g.
     * /sys/class/thermal/thermal_zone3/type. The first whose first line equals sensorType sets
     * tempPath, e.g. .../thermal_zone3/temp. tempPath is cleared first, so it is null when nothing
     * matches.
     */
    private void getTemperaturePath(String path, String appd, String appd1, String appd2) {
        try {
            String sensorType = "tsens_tz_sensor0";
            File rootPathFile = new File(path);
            File[] sFiles = rootPathFile.listFiles();
            tempPath = null;
            if (!FP.empty(sFiles)) {
                int size = sFiles.length;
                FileReader fr = null;
                BufferedReader br = null;
                String tType = null;
                for (int i = 0; i < size; i++) {
                    File typeFile = new File(path + appd + i + appd1);
                    if (typeFile.exists()) {
                        fr = new FileReader(typeFile);
                        br = new BufferedReader(fr);

                        tType = br.readLine();

                        if (sensorType.equals(tType)) {
                            tempPath = path + appd + i + appd2;
                            break;
                        }
                    }
                }

                br.close();
                fr.close();

            }

        } catch (Throwable e) {
            MLog.error("FpsView", e);
        }
    }

    /**
     * Overwrites the file with one header line of eleven backtick-separated fields. showTheResult
     * reads field 6 (version name) and field 7 (version code). The screen state is "L" for
     * portrait and "X" otherwise.
     */
    private void writeUpLoadMetaInfo() {
        try {
            FileOutputStream fos = new FileOutputStream(testData, false);
            String screenState;
            if (Configuration.ORIENTATION_PORTRAIT == this.getContext().getResources().getConfiguration().orientation) {
                screenState = "L";
            } else {
                screenState = "X";
            }
            StringBuffer sb = new StringBuffer();
            sb.append(testVersion).append("`").append(Build.MODEL).append("`").append("android").append("`").append(Build.VERSION.RELEASE).append("`").append(TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext())).append("`").append("YY")
                    .append("`").append(VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionNameWithoutSnapshot()).append("`").append(VersionUtil.getVersionCode(BasicConfig.getInstance().getAppContext())).append("`").append(screenState).append("`")
                    .append(testScene).append("`").append(LoginUtil.getUid()).append("\n");

            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Throwable e) {
            MLog.error("FpsView", e);
        }
    }

    /**
     * The row lists power before temperature, unlike the parameter order. The time format ends in
     * a backtick, so fields are 0 time, 1 cpu, 2 mem, 3 up, 4 down, 5 power, 6 temperature, the
     * indexes showTheResult reads.
     */
    public void writeToUpLoadFile(String c, String m, String up, String down, String te, String po) {
        try {
            SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd-HH:mm:ss`");
            String t = sdf.format(new Date());
            FileOutputStream fos = new FileOutputStream(testData, true);
            StringBuffer sb = new StringBuffer();
            sb.append(t).append(c).append("`").append(m).append("`").append(up).append("`").append(down).append("`").append(po).append("`").append(te).append("\n");
            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Throwable e) {
            MLog.error("FpsView", e);
        }
    }

    /**
     * Runs on the sampling thread and writes one row per pass, reposting after 1000 ms while the
     * clock is before endTime. Once past it, the overlay returns, the graph restarts and
     * showTheResult is scheduled. With an empty minutes field, the first pass is already past
     * endTime and writes a single row.
     */
    public Runnable beginTestRunnable = new Runnable() {
        @Override
        public void run() {
            float cpu = getCpuUsage();
            float mem = getUsedMemorySize() / (float) (1024 * 1024);
            float[] streamBytes = getStreamBytes();
            String temperature = getTemperature();
            // Charge left in mAh.
            double power = batteryLevel * batteryCapacity / 100;

            writeToUpLoadFile(String.format("%.1f", cpu), String.format("%.1f", mem), String.format("%.1f", streamBytes[0]), String.format("%.1f", streamBytes[1]), temperature, String.format("%.1f", power));

            long curTime = System.currentTimeMillis();
            if (curTime < endTime) {
                mDrawLineHandler.postDelayed(beginTestRunnable, 1000);
            } else {
                handler.post(showFPSRunable);
                start();

                ScheduledTask.getInstance().scheduledDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTheResult();
                    }
                }, 0);
                mDrawLineHandler.removeCallbacks(beginTestRunnable);
                unregisterBatteryReveiver();
            }
        }
    };

    public void showTheResult() {
        try {
            final Context context = this.getContext();
            final WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.gravity = Gravity.CENTER;
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_ok_content_fps_dialog, null);
            final RelativeLayout dialogLayout = new RelativeLayout(context);
            final TextView btnOk = (TextView) viewGroup.findViewById(R.id.btn_ok);
            final TextView message = (TextView) viewGroup.findViewById(R.id.message_content);
            // OK stays disabled until the results have been placed in the message.
            btnOk.setEnabled(false);

            viewGroup.setClickable(true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            dialogLayout.addView(viewGroup, layoutParams);

            dialogLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    wManager.removeViewImmediate(dialogLayout); // 点击空白处
                }
            });

            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    wManager.removeViewImmediate(dialogLayout); // 点击确定
                }
            });

            FileReader fpsInfoFileReader = new FileReader(Environment.getExternalStorageDirectory() + "/" + fileName + fileAppend);
            BufferedReader in = new BufferedReader(fpsInfoFileReader);
            String returnString;
            String[] line;

            String version = "";
            String buidNo = "";
            String sTime = "";
            float sPower = 0;
            float sUpBytes = 0;
            float sDownBytes = 0;
            String sTemperature = "";
            float allMem = 0;
            float allCpu = 0;
            int num = 0;
            String[] data = new String[7];

            if ((returnString = in.readLine()) != null) {
                line = returnString.split("`");
                if (line != null) {
                    version = line[6];
                    buidNo = line[7];
                }
            }

            if ((returnString = in.readLine()) != null) {
                data = returnString.split("`");
                if (data != null) {
                    sTime = data[0];
                    sPower = Float.valueOf(data[5]);
                    sUpBytes = Float.valueOf(data[3]);
                    sDownBytes = Float.valueOf(data[4]);
                    sTemperature = data[6];
                    allCpu += Float.valueOf(data[1]);
                    allMem += Float.valueOf(data[2]);
                    num++;
                }
            }
            while ((returnString = in.readLine()) != null) {
                data = returnString.split("`");
                if (data != null) {
                    allCpu += Float.valueOf(data[1]);
                    allMem += Float.valueOf(data[2]);
                    num++;
                }
            }

            in.close();
            fpsInfoFileReader.close();

            // CPU rows 10, 20 and 30 average to 20.0%. Power 2400.0 at the start and 2370.0 at the
            // end shows 30.0 mAh used; traffic is last minus first.
            final String resInfo = String.format("版本号：%s\n" + "构建号：%s\n" + "开始时间：%s\n" + "结束时间：%s\n" + "平均CPU：%.1f%%\n" + "平均内存：%.1fM\n" + "消耗电量：%.1fmAh\n" + "上行流量：%.1fKB\n" + "下行流量：%.1fKB\n" + "起始温度：%s℃\n" + "结束温度：%s℃\n", version, buidNo, sTime, data[0],
                    allCpu / num, allMem / num, (sPower - Float.valueOf(data[5])), (Float.valueOf(data[3]) - sUpBytes), (Float.valueOf(data[4]) - sDownBytes), sTemperature, data[6]);
            new SafeDispatchHandler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (message != null) {
                        message.setText(resInfo);
                    }
                    btnOk.setEnabled(true);
                    // Windows are added on the main thread; this method runs on a worker.
                    wManager.addView(dialogLayout, params);
                }
            });

        } catch (Throwable t) {
            MLog.error("FpsView", "showTheResult error=" + t);
        }
    }

    /**
     * Static, so register and unregister stay paired across instances and a second registration is
     * skipped.
     */
    private static boolean isBatteryReveiver = false;

    public void unregisterBatteryReveiver() {
        try {
            if (isBatteryReveiver) {
                getContext().unregisterReceiver(batteryReveiver);
                isBatteryReveiver = false;
            }
        } catch (Throwable t) {
            MLog.error("FpsView", t);
        }
    }

    private void registerBatteryReveiver() {
        try {
            if (!isBatteryReveiver) {
                getContext().registerReceiver(batteryReveiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                isBatteryReveiver = true;
            }
        } catch (Throwable t) {
            MLog.error("FpsView", t);
        }
    }

    /**
     * Keeps the raw level and ignores EXTRA_SCALE; the power formula treats the level as a
     * percentage. Battery-changed is a sticky broadcast, so registering delivers the current level
     * soon after.
     */
    private BroadcastReceiver batteryReveiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            }
        }
    };


}
