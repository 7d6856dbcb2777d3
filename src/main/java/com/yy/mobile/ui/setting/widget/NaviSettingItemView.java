/*
 * Shows a setting row with a title, an optional subtitle, an optional description and a navigation
 * target, bound to a NaviSettingItem. initView inflates the arrow layout and sends row taps to the
 * stored naviUri through ARouter. initData passes callbacks to the item's values, and each
 * callback applies what it receives to its view. A null value hides the subtitle or description,
 * leaves a color unchanged and clears the target.
 */
package com.yy.mobile.ui.setting.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.item.NaviSettingItem;

public class NaviSettingItemView extends SettingItemView<NaviSettingItem> {

    /**
     * This is set from the item's naviCommand; while it is null, a tap on the row does nothing.
     */
    public Uri naviUri = null;
    public TextView mDescTextView;


    public NaviSettingItemView(Context context) {
        super(context);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_setting_arrow_item, this);
        mTitle = (TextView) root.findViewById(R.id.tv_setting_title);
        mSubTitle = (TextView) root.findViewById(R.id.tv_setting_subtitle);
        mDescTextView = (TextView) root.findViewById(R.id.tv_setting_desc);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (naviUri != null) {
                    ARouter.getInstance().build(naviUri).navigation(getContext());
                }
            }
        });
        return root;
    }

    @Override
    protected void initData(NaviSettingItem item) {
        item.title().get(new Data.BindData<CharSequence>() {
            @Override
            public void get(@Nullable CharSequence title) {
                mTitle.setText(title);
            }
        });
        item.subTitle().get(new Data.BindData<CharSequence>() {
            @Override
            public void get(@Nullable CharSequence subTitle) {
                if (subTitle != null) {
                    mSubTitle.setVisibility(VISIBLE);
                    mSubTitle.setText(subTitle);
                } else {
                    mSubTitle.setVisibility(GONE);
                }
            }
        });


        item.naviDescText().get(new Data.BindData<CharSequence>() {
            @Override
            public void get(@Nullable CharSequence desc) {
                // A null description hides the text view, and a later non-null value makes it
                // visible again.
                if (desc != null) {
                    mDescTextView.setVisibility(View.VISIBLE);
                    mDescTextView.setText(desc);
                } else {
                    mDescTextView.setVisibility(View.GONE);
                }
            }
        });

        item.naviCommand().get(new Data.BindData<Uri>() {
            @Override
            public void get(@Nullable Uri data) {
                // The target is only stored here because navigation happens on tap; a null value
                // clears it.
                naviUri = data;
            }
        });
        item.naviDescColor().get(new Data.BindData<Integer>() {
            @Override
            public void get(@Nullable Integer color) {
                // A null color leaves the current color as it is, so a color once set is not reset
                // by a later null.
                if(color!= null) {
                    mDescTextView.setTextColor(color);
                }
            }
        });

        item.titleColor().get(new Data.BindData<Integer>() {
            @Override
            public void get(@Nullable Integer color) {
                // The same rule applies as for the description color: null keeps the title's
                // current color.
                if(color != null) {
                    mTitle.setTextColor(color);
                }
            }
        });
    }


}
