// Stand-in for the host's live plug-in: the status of a user's live replays; this stand-in has none to show.
package com.yymobile.core.mobilelive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.common.NoMobileLiveFragment;

public class ReplayStatusFragment extends NoMobileLiveFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return statusView(0, getArguments().getBoolean("isBusy") ? "Busy" : "No replays of " + getArguments().getLong("uid"));
    }
}
