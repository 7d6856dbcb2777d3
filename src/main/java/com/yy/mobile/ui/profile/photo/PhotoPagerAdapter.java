/*
 * PagerAdapter that builds a PhotoItemView for a page when the pager asks for it, fills it from
 * the JSONObject at that index, and recycles and removes it when the pager destroys the page.
 */
package com.yy.mobile.ui.profile.photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;

/**
 * One PhotoItemView page per entry of the JSON array.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final JSONArray mJsonArray;

    public PhotoPagerAdapter(Context context, JSONArray jsonArray) {
        mContext = context;
        mJsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        return mJsonArray.length();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoItemView view = new PhotoItemView(mContext);
        // optJSONObject returns null when the entry is missing or is not an object, so setData may
        // receive null.
        view.setData(mJsonArray.optJSONObject(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the view itself, so the cast back is exact.
        PhotoItemView view = (PhotoItemView) object;
        view.recycle();
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only when it is that same view.
        return view == object;
    }
}
