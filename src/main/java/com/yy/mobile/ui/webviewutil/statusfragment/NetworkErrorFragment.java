/*
 * Shows a network-error view whose click either retries loading or warns that the network is down.
 * The fragment takes its layout from onCreateView. Each click checks the network. With no network
 * it shows a toast, at most once every two seconds. With a network it passes the click to the
 * listener given through setListener.
 */
package com.yy.mobile.ui.webviewutil.statusfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yymobilecore.R;

public class NetworkErrorFragment extends Fragment {

    public static NetworkErrorFragment newInstance() {
        return new NetworkErrorFragment();
    }

    /**
     * Time in milliseconds of the last toast shown. It is reset to 0 in onCreateView, so the first
     * failing click after the view is created always shows a toast.
     */
    public long clickTime;
    public long now;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        clickTime = 0l;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_network_error, container, false);
        view.setOnClickListener(mSelfListener);
        return view;
    }

    private View.OnClickListener mSelfListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!NetworkUtils.isNetworkStrictlyAvailable(getActivity())) {
                now = System.currentTimeMillis();
                // Throttles the toast. For example, after a toast at 10000 ms, a click at 11500
                // gives a gap of 1500 and nothing is shown. A click at 12100 gives 2100, which is
                // over 2000, so a toast appears and clickTime becomes 12100.
                if (now - clickTime > 2 * 1000) {
                    checkNetToast();
                    clickTime = now;
                }
                return;
            } else {
                // When no listener has been set, a click with the network available does nothing.
                if (mLoadListener != null) {
                    mLoadListener.onClick(v);
                }
            }
        }
    };

    protected View.OnClickListener mLoadListener;

    public void setListener(View.OnClickListener listener) {
        mLoadListener = listener;
    }

    public void checkNetToast() {
        Toast.makeText(BasicConfig.getInstance().getAppContext(), "网络不可用", Toast.LENGTH_SHORT).show();
    }
}
