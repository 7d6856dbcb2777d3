/*
 * Shows one group of settings: an optional top tip, a column of item views and an optional bottom
 * tip. The group comes from a layout through newInstance, and onFinishInflate looks up the three
 * child views that setData later fills. setData turns each enabled SettingModel in the group data
 * into a view, appends it in list order and then calls that model's onCreate. When the group
 * leaves the window, onDestroy runs on each model in the same data.
 */
package com.yy.mobile.ui.setting.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.setting.model.SettingModel;
import com.yy.mobile.ui.setting.widget.BaseSettingItemGroup;
import com.yy.mobile.ui.setting.widget.SettingItemClickListener;
import com.yy.mobile.ui.setting.widget.SettingItemView;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含多设置条目的组
 */
public class SettingItemGroup extends LinearLayout implements ISettingListItem<BaseSettingItemGroup> {

    /**
     * The cast holds only while the root view of this layout is a SettingItemGroup.
     */
    public static SettingItemGroup newInstance(Context context) {
        return (SettingItemGroup) LayoutInflater.from(context).inflate(R.layout.activity_setting_item_group, null);
    }
    /**
     * 顶部标题文本
     */
    private TextView topText;
    /**
     * 组内容
     */
    private LinearLayout content;
    /**
     * 底部提示文本
     */
    private TextView bottomText;

    /**
     * Each item view made by createItemView, in the order it was added to content.
     */
    private List<ISettingListItem> mItemList;

    private SettingItemClickListener listener;

    /**
     * Group data from the last setData call, possibly null; getData and performItemDestory read
     * it.
     */
    private BaseSettingItemGroup datas;

    public SettingItemGroup(Context context) {
        super(context);
        init();
    }

    public SettingItemGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingItemGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mItemList = new ArrayList<>();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups fill the views setData writes to, so setData needs the group to have
        // finished inflating first, as newInstance ensures.
        bottomText = findViewById(R.id.setting_group_bottom_text);
        topText = findViewById(R.id.setting_group_top_text);
        content = findViewById(R.id.setting_group_content);
        MLog.info("SettingItemGroup", "onFinishInflate");
    }

    @Override
    protected void onDetachedFromWindow() {
        performItemDestory();
        super.onDetachedFromWindow();
    }

    @Override
    public void setData(BaseSettingItemGroup baseSettingItemGroup) {
        MLog.info("SettingItemGroup", "setData");
        datas = baseSettingItemGroup;
        // A null group changes nothing on screen but still replaces the stored data, so a later
        // detach destroys no models.
        if (datas != null) {
               String topText = baseSettingItemGroup.getTopTips();
            // An empty or missing tip hides its text view rather than showing a blank line.
            if (StringUtils.isEmpty(topText)) {
                this.topText.setVisibility(GONE);
            } else {
                this.topText.setVisibility(VISIBLE);
                this.topText.setText(topText);
            }
            String bottomText = baseSettingItemGroup.getBottomTips();
            if (StringUtils.isEmpty(bottomText)) {
                this.bottomText.setVisibility(GONE);
            } else {
                this.bottomText.setVisibility(VISIBLE);
                this.bottomText.setText(baseSettingItemGroup.getBottomTips());
            }

            // Views are only appended to content; nothing here removes views added earlier.
            List<SettingModel> items = baseSettingItemGroup.getDatas();
            for (int i = 0; i < items.size(); i++) {
                createItemView(items.get(i), i);
            }
        }
    }


    private SettingItemView createItemView(SettingModel item, int i) {
        // A disabled model gets no view, and its onCreate never runs.
        if (item.enable()) {
            SettingItemView view = (SettingItemView) item.bindView(getContext());
            content.addView(view);
            // onCreate runs after bindView, so the model's data field is already set when it
            // starts listening for results.
            item.onCreate();
            mItemList.add(view);
            return view;
        }
        return null;
    }


    private void performItemDestory() {
        if (datas != null) {
            // Walks the full model list, not only the enabled ones, so onDestroy may run on a
            // model whose onCreate never did.
            for (SettingModel settingModel : datas.getDatas()) {
                settingModel.onDestroy();
            }
        }
    }

    @Override
    public BaseSettingItemGroup getData() {
        return datas;
    }
}
