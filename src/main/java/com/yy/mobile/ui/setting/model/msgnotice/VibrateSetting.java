/*
 * Shows a vibrate switch whose value is kept as text in a disk cache under the notice_settings
 * directory. bindData hooks the switch to write each change, then opens the cache and reads the
 * stored value through defaultValue.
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

public class VibrateSetting extends BooleanSettingModel {
    public StringDiskCache mDiskCache;

    // Enabled unless a stored value says otherwise
    private boolean defaultValue() {
        // mDiskCache is only assigned here, so the listener bound before this call writes nothing
        // until defaultValue has run.
        mDiskCache = StringDiskCache.openCache(DiskCache
                .getCacheDir(YYMobileApp.gContext,
                        Constants.Host.YYMOBILE_DIR_NAME + File.separator + "notice_settings"),
                1000L);

        String vibrateStatus = null;
        try {
            if(mDiskCache != null){
                vibrateStatus = mDiskCache.getRaw("vibrate_switch");
            }
        } catch (IOException e) {
            MLog.error("VibrateSetting", e);
        }

        // A missing, empty or unreadable value counts as on. Otherwise "true" in any letter case
        // gives true, and "false" or any other text gives false.
        return  TextUtils.isEmpty(vibrateStatus)|| Boolean.parseBoolean(vibrateStatus);
    }

    @Override
    protected void bindData(@NotNull BooleanSettingItem data){
        data.title().set("震动");
        data.isCheck().get(new Data.BindData<Boolean>() {
            @Override
            public void get(@Nullable Boolean newData) {
                if(mDiskCache != null && newData != null){
                    mDiskCache.clearCache("vibrate_switch");
                    // Each change is written under both vibrate_switch and inner_vibrate_switch,
                    // clearing each key first, so the two copies hold the same text.
                    mDiskCache.putText("vibrate_switch",String.valueOf(newData));
                    mDiskCache.clearCache("inner_vibrate_switch");
                    mDiskCache.putText("inner_vibrate_switch",String.valueOf(newData));
                }
            }
        });

        data.isCheck().set(defaultValue());
    }
}
