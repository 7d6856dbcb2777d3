// Replacement for the maker's rich-text library: where chat images and voice clips are cached.
package com.yy.mobile.richtext.media;

import com.yy.mobile.util.log.MLog;

public class ImCacheSetting {

    private static final ImCacheSetting INSTANCE = new ImCacheSetting();

    private volatile String imgDir;
    private volatile String voiceDir;

    private ImCacheSetting() {
    }

    public static ImCacheSetting instance() {
        return INSTANCE;
    }

    /** Keeps the image and voice cache folders. */
    public void init(String imgDir, String voiceDir) {
        this.imgDir = imgDir;
        this.voiceDir = voiceDir;
        MLog.info("ImCacheSetting", "init imgDir=%s voiceDir=%s", imgDir, voiceDir);
    }
}
