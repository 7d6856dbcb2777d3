/*
 * Feeds a month calendar grid, where each SignDayInfo cell is either a blank placeholder or a
 * numbered day, and signed days show a stamp image and a distinct text colour. createConverView
 * inflates a cell and stores its views in a ViewHolder tag. setItem then binds the data at a
 * position into that cached holder.
 */
package com.yy.mobile.ui.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;

import java.io.Serializable;

/**
 * 月签名gridview adapter
 */
public class DayOfMonthGridAdapter extends CommonAdapter<DayOfMonthGridAdapter.SignDayInfo> {

    public DayOfMonthGridAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public View createConverView(ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View convertView = mInflater.inflate(R.layout.item_sign_day_of_month, parent, false);
        holder.mTextDay = (TextView) convertView.findViewById(R.id.text_day_of_month);
        holder.mImgSign = (ImageView) convertView.findViewById(R.id.img_sign);

        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void setItem(int i, View convertView, ViewGroup viewgroup) {
        // Relies on the ViewHolder tag set in createConverView, so setItem only works on views
        // that method produced.
        SignDayInfo info = mData.get(i);
        ViewHolder holder = (ViewHolder) convertView.getTag();

        switch (info.displayType) {
        case DISPLAY_TYPE_EMPTY:
            holder.mTextDay.setText("");
            break;
        case DISPLAY_TYPE_DAY_OF_MONTH:
            holder.mTextDay.setText(info.dayOfMonth);
            break;
        }

        // Blank placeholders from getEmptyInfo are never signed, so they always get the unsigned
        // colour and no stamp.
        if (info.isSign) {
            holder.mImgSign.setVisibility(View.VISIBLE);
            holder.mTextDay.setTextColor(mContext.getResources().getColor(R.color.sign_day_text_color));
        } else {
            holder.mImgSign.setVisibility(View.GONE);
            holder.mTextDay.setTextColor(mContext.getResources().getColor(R.color.unsign_day_text_color));
        }
    }

    /**
     * Builds a padding cell for the days before the first or after the last of the month.
     * dayOfMonth stays null because the empty branch of setItem never reads it.
     */
    public SignDayInfo getEmptyInfo() {
        SignDayInfo info = new SignDayInfo();
        info.displayType = DISPLAY_TYPE_EMPTY;
        info.isSign = false;
        return info;
    }

    static class ViewHolder {
        TextView mTextDay;
        ImageView mImgSign;
    }

    /**
     * 显示day of month item
     */
    static final int DISPLAY_TYPE_DAY_OF_MONTH = 1;
    /**
     * 显示空的占位
     */
    static final int DISPLAY_TYPE_EMPTY = 0;

    static class SignDayInfo implements Serializable {
        /**
         * 是否已签到
         */
        public boolean isSign;

        /**
         * {@link #DISPLAY_TYPE_DAY_OF_MONTH}, {@link #DISPLAY_TYPE_EMPTY}
         */
        public int displayType;

        /**
         * display day of month
         */
        public String dayOfMonth;

    }
}
