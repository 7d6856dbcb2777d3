// Stand-in for the host's live plug-in: the status of a user's live replays; this stand-in has none to show.
package com.yymobile.core.mobilelive;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.ui.common.AbsStatusFragment;

public class ReplayStatusFragment extends AbsStatusFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(getArguments().getBoolean("isBusy") ? "Busy" : "No replays of " + getArguments().getLong("uid"));
        text.setOnClickListener(mListener);
        return text;
    }
}
