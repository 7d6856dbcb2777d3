/*
 * Base fragment that shows a status child fragment inside the status_layout container under the
 * tag "STATUS_TAG", and rewires that child's listener when the view state is restored. The replay
 * view comes from the live plugin core, and the login dialog is handed off to the host activity.
 */
package com.yy.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.common.IStatusFragment;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.ILivePluginCore;

public class BaseFragment<P extends MvpPresenter<V>, V extends MvpView> extends BaseLinkFragment<P, V> {

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {//保存过之后应该重新设置监听
            // The tag must match the one used when the status fragment is added below, or the
            // restored child is not found.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("STATUS_TAG");
            // Each status type gets a listener from this fragment: the no-live types get the
            // no-mobile-live listener, and any other IStatusFragment gets the load listener.
            if (fragment != null && fragment instanceof NoMobileLiveFragment) {
                ((NoMobileLiveFragment) fragment).setListener(getNoMobileLiveDataListener());
            } else if (fragment != null && fragment instanceof AbsStatusFragment) {
                ((AbsStatusFragment) fragment).setListener(getNoMobileLiveDataListener());
            } else if (fragment != null && fragment instanceof IStatusFragment) {
                if (!MLog.isLogLevelAboveVerbose()) {
                    MLog.verbose("BaseFragment", "kelvin, onViewStateRestored re-set listener");
                }
                ((IStatusFragment) fragment).setListener(getLoadListener());
            }
        }
    }

    /**
     * 通过uid展示个人录像信息的Fragment
     */
    public void showNoMobileLivePersonalReplayData(long uid, boolean isBusy) {
        if (!checkActivityValid()) {
            return;
        }
        if (getView() == null) {
            MLog.error("BaseFragment", "marlo, showNoMobileLivePersonalReplayData view is NULL");
            return;
        }
        View rootView = getView().findViewById(R.id.status_layout);
        // A view without a positive id cannot serve as a container for the fragment transaction.
        if (rootView == null || rootView.getId() <= 0) {
            MLog.error("BaseFragment", "marlo, had not set layout id");
            return;
        }

        //个人录像信息展示
        if (ICoreManagerBase.getCore(ILivePluginCore.class) != null) {
            AbsStatusFragment noMobileLiveFragment = CoreManager.getCore(ILivePluginCore.class).getNoMobileLivePersonalReplayDateFragmentInstance(uid, isBusy);
            noMobileLiveFragment.setListener(getNoMobileLiveDataListener());
            // replace drops any status child already in the container, so only one fragment holds
            // the tag.
            getChildFragmentManager().beginTransaction().replace(rootView.getId(), noMobileLiveFragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public void showLoginDialog() {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).showLoginDialog();
    }

}
