package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.plugin.pluginunionmain.R;

/**
 * A screen's "load failed" status: the given drawable and tip (or the default tip); a click reloads.
 */
public class ReloadFragment extends AbsStatusFragment {

    public static ReloadFragment newInstance(int drawable, int tips) {
        return withStatus(new ReloadFragment(), drawable, tips);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int tips = getArguments().getInt("tips");
        // A tip id of 0 or less falls back to status_reload, e.g. newInstance(d, 0) shows the
        // default text.
        return statusView(getArguments().getInt("drawable"), getString(tips > 0 ? tips : R.string.status_reload));
    }
}
