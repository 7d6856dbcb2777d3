/*
 * Base for list adapters over one List. getView asks createConverView for a row only when no
 * recycled view is offered, then always calls setItem to bind the item at that position. setData
 * swaps the list and notifies the view.
 */
package com.yy.mobile.ui.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of items: a subclass makes a row view once and binds each item into it.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * Starts as an empty list, and setData turns null into a new empty list, so getCount gives 0
     * rather than failing.
     */
    protected List<T> mData = new ArrayList<>();

    public CommonAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract View createConverView(ViewGroup parent);

    public abstract void setItem(int position, View convertView, ViewGroup parent);

    /** Replaces the items and redraws. */
    public void setData(List<T> data) {
        // The given list is kept, not copied, so later changes to it show up on the next redraw.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself: row 3 has id 3, whatever item sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips creation but is still bound again, so setItem must reset everything
        // it sets.
        if (convertView == null) {
            convertView = createConverView(parent);
        }
        setItem(position, convertView, parent);
        return convertView;
    }
}
