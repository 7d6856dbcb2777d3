package com.yy.mobile.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.yymobile.core.CoreManager;

import java.io.File;

/**
 * Process-wide settings of the plug-in: the application context the host hands over, the phone
 * type worked out at start, and the folders for downloaded effects.
 */
public class BasicConfig {

    /**
     * One instance is created when the class loads and is shared by the whole process.
     */
    private static final BasicConfig instance = new BasicConfig();

    private Context mContext;

    /** A phone type the host presets; -1 lets LazyRun work it out into phoneType. */
    public int defaultPhoneType = -1;
    /**
     * Stays -1 until setPhoneType is called.
     */
    public int phoneType = -1;

    private String turnTableDir;
    private String bigGiftEffectDir;
    private String giftAnimationDir;

    public static BasicConfig getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return mContext;
    }

    /** The host calls this with its Application before it initializes the plug-in. */
    public void setAppContext(Context context) {
        mContext = context;
    }

    /** The app's own folder on the external storage (saved photos, images). */
    public File getRootDir() {
        // The folder is only named here and is not created.
        return new File(Environment.getExternalStorageDirectory(), CoreManager.YYMOBILE_DIR_NAME);
    }

    public boolean isDebuggable() {
        // This is false until setAppContext has been given a context.
        return mContext != null && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void setPhoneType(int type) {
        phoneType = type;
    }

    public void setTurnTableDir(String dir) {
        turnTableDir = dir;
    }

    public void setBigGiftEffectDir(String dir) {
        bigGiftEffectDir = dir;
    }

    public void setGiftAnimationDir(String dir) {
        giftAnimationDir = dir;
    }
}
