/*
 * Shows the report reasons as a list and passes the chosen reason's key to the listener.
 * onCreateView builds the adapter and calls IReportListConfigCore. The adapter is filled from the
 * synchronous updateReportTypeList bus event, which is bound in onViewCreated and unbound in
 * onDestroyView. The adapter keeps the types in a LinkedHashMap and maps list positions to keys by
 * walking its key order, so a row click sends the key at that position along with page index 1.
 */
package com.yy.mobile.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IReportClient_updateReportTypeList_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;
import com.yy.mobile.util.FP;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.report.config.IReportListConfigCore;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 举报第一页选择举报理由
 *
 */
public class ReportTypeFragment extends ReportPagerFragment {
    private View mRootView;
    private ListView lvReportTypes;
    public ReportViewPageChangedListener mListener;
    private ReportTypeAdapter rtAdapter;

    /**
     * Created once and reused, so a recreated view binds again with the same binder.
     */
    private EventBinder mReportTypeFragmentSniperEventBinder;

    public static ReportTypeFragment newInstance() {
        ReportTypeFragment f = new ReportTypeFragment();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }


    @BusEvent(sync = true)
    public void updateReportTypeList(IReportClient_updateReportTypeList_EventArgs busEventArgs) {
        LinkedHashMap<Integer, String> types = busEventArgs.getTypes();
        if (rtAdapter != null) {
            rtAdapter.setDatas(types);
            if (!FP.empty(types)) {
                if(mRootView != null) {
                    mRootView.findViewById(R.id.line_im_type_bottom).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setReportViewPageChangedListener(ReportViewPageChangedListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_report_type, container, false);
        lvReportTypes = (ListView)mRootView.findViewById(R.id.lv_im_report_types);
        rtAdapter = new ReportTypeAdapter();
        lvReportTypes.setAdapter(rtAdapter);
        // Passes false to getReportListConfig; rows appear only when updateReportTypeList delivers
        // data to the adapter created just above.
        ICoreManagerBase.getCore(IReportListConfigCore.class).getReportListConfig(false);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the config core's onDestory after the fragment's own super.onDestroy has run.
        ICoreManagerBase.getCore(IReportListConfigCore.class).onDestory();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Events are delivered only between this bind and the unbind in onDestroyView, a span in
        // which mRootView and rtAdapter, both set in onCreateView, already exist.
        if(mReportTypeFragmentSniperEventBinder == null){
            mReportTypeFragmentSniperEventBinder = new ReportTypeFragment$$EventBinder();
        }
        mReportTypeFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mReportTypeFragmentSniperEventBinder != null){
            mReportTypeFragmentSniperEventBinder.unBindEvent();
        }
    }

    protected class ReportTypeAdapter extends BaseAdapter {
        protected LinkedHashMap<Integer, String> typeArray = new LinkedHashMap<>();

        /**
         * Merges rather than replaces. Existing keys get new labels but keep their place, new keys
         * go to the end, and keys missing from typeMap stay. For example, {1:"A",2:"B"} merged
         * with {2:"C",3:"D"} gives A, C, D.
         */
        public void setDatas(LinkedHashMap<Integer, String> typeMap) {
            typeArray.putAll(typeMap);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return typeArray.size();
        }

        @Override
        public String getItem(int position) {
            return typeArray.get(findKey(position));
        }

        /**
         * Walks the keys in insertion order up to the position-th one, so each call costs time
         * linear in the list size. A position at or past the size returns null.
         */
        public Integer findKey(int position) {
            Iterator<Integer> iterator = typeArray.keySet().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                if (i == position) {
                    return key;
                }
                i++;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, not type keys.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ViewHodler caches the row's child views in the view tag, so recycled rows skip
            // findViewById.
            ViewHodler vh = null;
            if (convertView == null) {
                vh = new ViewHodler();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_report_type, parent, false);
                vh.tvType = (TextView) convertView.findViewById(R.id.tv_im_report_type);
                vh.ivArr = (ImageView) convertView.findViewById(R.id.iv_im_report_type_arr);
                vh.vline = convertView.findViewById(R.id.iv_im_report_type_line);
                convertView.setTag(vh);
            } else {
                vh = (ViewHodler) convertView.getTag();
            }
            // rebound on every call so recycled rows report their current position
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onReportViewPageChanged(1, findKey(position));
                }
            });
            vh.tvType.setText(getItem(position));
            // The last row has no separator line.
            if (position + 1 >= getCount()) {
                vh.vline.setVisibility(View.GONE);
            } else {
                vh.vline.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    static class ViewHodler {
        TextView tvType;
        ImageView ivArr;
        View vline;
    }
}
