/*
 * Shows a setting row with a switch, bound to a BooleanSettingItem. initView inflates the toggle
 * layout and wires two directions: a tap anywhere on the row toggles the switch, and each reported
 * check change is written back into the item's isCheck value. initData passes callbacks to the
 * item's isCheck, title and subtitle values, and each callback applies the value it receives to
 * the switch or text.
 */
package com.yy.mobile.ui.setting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;

public class BooleanSettingItemView extends SettingItemView<BooleanSettingItem> {

    /**
     * The field is public so callers can reach the switch directly; setSwitch is the shorthand for
     * changing only its checked state.
     */
    public SwitchButton switchButton;


    public BooleanSettingItemView(Context context) {
        super(context);


    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_setting_toggle_item, this);
        switchButton = (SwitchButton) root.findViewById(R.id.mobpush_switch);
        mTitle = (TextView) root.findViewById(R.id.setting_item_title);
        mSubTitle = (TextView) root.findViewById(R.id.setting_item_subtitle);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap goes through the switch itself, so the check-change listener below
                // stores the new state in the item.
                switchButton.toggle();
            }
        });
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked, boolean isChangeByTouch) {
                // isChangeByTouch is not checked, so the value is stored however the change was
                // reported.
                mData.isCheck().set(isChecked);
            }
        });
        return root;
    }

    @Override
    protected void initData(BooleanSettingItem item) {
        item.isCheck().get(new Data.BindData<Boolean>() {
            @Override
            public void get(@Nullable Boolean data) {
                // A null value counts as unchecked.
                boolean isCheck = (data != null && data);
                BooleanSettingItemView.this.switchButton.setChecked(isCheck);
            }
        });
        item.title().get(new Data.BindData<CharSequence>() {

            @Override
            public void get(@Nullable CharSequence data) {
                mTitle.setText(data);
            }
        });
        item.subTitle().get(new Data.BindData<CharSequence>() {
            @Override
            public void get(@Nullable CharSequence subTitle) {
                // A null subtitle hides the line so it takes no space; any non-null value shows it
                // again.
                if (subTitle == null) {
                    mSubTitle.setVisibility(GONE);
                } else {
                    mSubTitle.setVisibility(VISIBLE);
                    mSubTitle.setText(subTitle);
                }
            }
        });
    }


    public void setSwitch(boolean isCheck) {
        switchButton.setChecked(isCheck);
    }
}
