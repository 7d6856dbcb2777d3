/*
 * Shows a sound switch stored as text under voice_switch in the notice_settings disk cache.
 * bindData registers a listener that rewrites the key on each change, then sets the switch from
 * defaultValue, which also opens the cache.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yy.mobile.YYMobileApp;
import com.yy.mobile.baseapi.common.Constants;
import com.yy.mobile.cache.StringDiskCache;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class VoiceSetting extends BooleanSettingModel {
    public StringDiskCache mDiskCache;

    // Enabled unless a stored value says otherwise
    private boolean defaultValue() {
        // Opening the cache here is what lets the listener write, since the listener returns early
        // while mDiskCache is null.
        mDiskCache = StringDiskCache.openCache(DiskCache
                        .getCacheDir(YYMobileApp.gContext,
                                Constants.Host.YYMOBILE_DIR_NAME + File.separator + "notice_settings"),
                1000L);

        String soundStatus = null;
        try {
            if(mDiskCache != null){
                soundStatus = mDiskCache.getRaw("voice_switch");
            }
        } catch (IOException e) {
            MLog.error("VoiceSetting",e.toString());
        }

        // No stored text, or a read error, gives true; "TRUE" also gives true, and "false" gives
        // false.
        return TextUtils.isEmpty(soundStatus) || Boolean.parseBoolean(soundStatus);
    }

    @Override
    protected void bindData(@NotNull BooleanSettingItem data) {
        data.title().set("声音");
        data.isCheck().get(new Data.BindData<Boolean>() {
            @Override
            public void get(@Nullable Boolean newData) {
                // Changes that arrive before defaultValue has opened the cache, and null values,
                // are dropped.
                if(newData == null || mDiskCache == null)return;
                mDiskCache.clearCache("voice_switch");
                mDiskCache.putText("voice_switch",String.valueOf(newData));
            }
        });

        data.isCheck().set(defaultValue());
    }
}
