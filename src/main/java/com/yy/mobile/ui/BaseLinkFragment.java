package com.yy.mobile.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

/**
 * The base of the plug-in's fragments: the retry listeners its status views (error, no data, no
 * replay) get, and the check that its activity can still be used.
 */
public class BaseLinkFragment<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements EventCompat {

    /** Reloads the fragment's data; a fragment that loads data gives its own. */
    public View.OnClickListener getLoadListener() {
        // Null means the status views get no retry action.
        return null;
    }

    /** Loads the next page again (load-more error's retry); a fragment with pages gives its own. */
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    /** What a click on the "no replay" status does; a fragment that shows it gives its own. */
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    /** True with a network; without one it says so in a toast. */
    public boolean checkNetToast() {
        // Same check and toast as BaseActivity, through the fragment's context, so only while
        // attached.
        return BaseActivity.checkNetToast(getContext());
    }

    /** True while the fragment's activity is neither finishing nor destroyed. */
    public boolean checkActivityValid() {
        Activity activity = getActivity();
        // getActivity() is null before attach and after detach; both cases give false.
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
