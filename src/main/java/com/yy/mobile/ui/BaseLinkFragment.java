package com.yy.mobile.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;

/**
 * The base of the plug-in's fragments: the retry listeners its status views (error, no data, no
 * replay) get, and the check that its activity can still be used.
 */
public class BaseLinkFragment<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements EventCompat {

    /** Reloads the fragment's data; a fragment that loads data gives its own. */
    public View.OnClickListener getLoadListener() {
        return null;
    }

    /** What a click on the "no replay" status does; a fragment that shows it gives its own. */
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    /** True when the network is up; otherwise the user is told so. */
    public boolean checkNetToast() {
        if (NetworkUtils.isNetworkStrictlyAvailable(getContext())) {
            return true;
        }
        SingleToastUtil.showToast(getContext(), R.string.network_error);
        return false;
    }

    /** True while the fragment's activity is neither finishing nor destroyed. */
    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Bus binding: a subclass with @BusEvent methods binds its own binder (see its X$$EventBinder). */
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
