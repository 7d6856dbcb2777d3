package com.yy.mobile.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

/**
 * The base of the plug-in's fragments: the retry listeners its status views (error, no data, no
 * replay) get, and the check that its activity can still be used.
 */
public class BaseLinkFragment<P extends MvpPresenter<V>, V extends MvpView> extends Fragment {

    /** Reloads the fragment's data; a fragment that loads data gives its own. */
    public View.OnClickListener getLoadListener() {
        return null;
    }

    /** What a click on the "no replay" status does; a fragment that shows it gives its own. */
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    /** True while the fragment's activity is neither finishing nor destroyed. */
    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
