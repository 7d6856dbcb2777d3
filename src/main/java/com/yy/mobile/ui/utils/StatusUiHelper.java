/*
 * Shows and hides placeholder states for a screen: loading, reload, no data and network error are
 * fragments swapped into the container with id status_layout, while the load-more loading and
 * error states are set on the StatusLayout that is the parent of the loading_more view. Activity
 * variants work through the support fragment manager and fragment variants through the child
 * fragment manager, so the placeholder lives inside the hosting fragment. Every placeholder is
 * added with replace under the tag "STATUS_TAG", so at most one shows per container and the hide
 * methods can find it again by that tag. Each show method first checks its host with
 * checkActivityValid or checkFragmentValid.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.BaseFragment;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;

/**
 * 状态管理类：加载页 错误页 无数据页 网络错误页 加载更多错误页 加载更多页
 */
public class StatusUiHelper {

    public static void showActivityLoading(BaseActivity baseActivity) {
        showActivityLoading(baseActivity, 0, 0);
    }

    public static void showActivityLoading(BaseActivity baseActivity, View view) {
        showActivityLoading(baseActivity, view, 0, 0);
    }

    public static void showActivityReload(BaseActivity baseActivity) {
        showActivityReload(baseActivity, 0, 0);
    }

    public static void showActivityNoData(BaseActivity baseActivity) {
        showActivityNoData(baseActivity, 0, 0);
    }


    /**
     * resId and tipsResId are passed straight to LoadingFragment; the zero-argument overloads
     * pass 0 for both.
     */
    public static void showActivityLoading(BaseActivity baseActivity, int resId, int tipsResId) {
        if (checkActivityValid(baseActivity)){
            View view = baseActivity.findViewById(R.id.status_layout);
            // status_layout must exist in the activity's layout with a positive id, because
            // replace() targets the container by that id; otherwise the call only logs.
            if (view == null || view.getId() <= 0) {
                MLog.error(baseActivity.toString(), "devhandle, had not set layout id ");
                return;
            }
            Fragment fragment = LoadingFragment.newInstance(resId, tipsResId);
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, where a plain commit would throw; the change may then be lost if the
            // activity is restored.
            baseActivity.getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public static void showActivityLoading(BaseActivity baseActivity, View view, int resId, int tipsResId) {
        // do nothing
    }

    public static void showActivityReload(BaseActivity baseActivity, int resId, int tipsResId) {
        if (checkActivityValid(baseActivity)) {
            View view = baseActivity.findViewById(R.id.status_layout);
            if (view == null || view.getId() <= 0) {
                MLog.error(baseActivity.toString(), "devhandle, had not set layout id ");
                return;
            }
            ReloadFragment fragment = ReloadFragment.newInstance(resId, tipsResId);
            // Retries on the reload screen go to the activity's load listener, so the activity
            // decides what reloading means.
            fragment.setListener(baseActivity.getLoadListener());
            baseActivity.getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public static void showActivityReload(BaseActivity baseActivity, View view, int resId, int tipsResId) {
        // do nothing
    }

    /**
     * The overload without tipsResId passes 0, which
     * gives no tip.
     */
    public static void showActivityNoData(BaseActivity baseActivity, int resId, final int tipsResId) {
        if (checkActivityValid(baseActivity)) {
            View view = baseActivity.findViewById(R.id.status_layout);
            if (view == null || view.getId() <= 0) {
                MLog.error(baseActivity.toString(), "devhandle, had not set layout id ");
                return;
            }
            // A non-zero tipsResId is resolved to text through the app context from CoreManager
            // before it reaches the fragment.
            NoDataFragment fragment = NoDataFragment.newInstance(resId, tipsResId == 0 ? null : CoreManager.getContext().getString(tipsResId));
            fragment.setListener(baseActivity.getLoadListener());
            baseActivity.getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public static void showActivityNoData(BaseActivity baseActivity, View view, int resId, int tipsResId) {
        // do nothing
    }

    /**
     * Takes no resource ids; the network-error fragment gets only the activity's load listener for
     * retries.
     */
    public static void showActivityNetworkErr(BaseActivity baseActivity) {
        if (checkActivityValid(baseActivity)) {
            View view = baseActivity.findViewById(R.id.status_layout);
            if (view == null || view.getId() <= 0) {
                MLog.error(baseActivity.toString(), "devhandle, had not set layout id ");
                return;
            }
            NetworkErrorFragment fragment = NetworkErrorFragment.newInstance();
            fragment.setListener(baseActivity.getLoadListener());
            baseActivity.getSupportFragmentManager().beginTransaction().replace(view.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public static void hideActivityStatus(BaseActivity baseActivity) {
        // Finds whatever placeholder a show method added under STATUS_TAG and removes it; with
        // none present nothing happens.
        Fragment fragment = baseActivity.getSupportFragmentManager().findFragmentByTag("STATUS_TAG");
        if (fragment != null) {
            baseActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void showActivityPageError(BaseActivity baseActivity, int resId) {
        if (checkActivityValid(baseActivity)) {
            View loading = baseActivity.findViewById(R.id.loading_more);
            if (loading == null) {
                MLog.error(baseActivity.toString(), "devhandle, showReload more is NULL");
                return;
            }
            // loading_more must be a direct child of a StatusLayout; any other parent type makes
            // this cast throw ClassCastException.
            StatusLayout rootLayout = (StatusLayout) loading.getParent();
            // The error page gets the activity's load-more listener, so a retry there goes back to
            // the activity rather than to the full-screen reload listener.
            rootLayout.showErrorPage(resId, baseActivity.getLoadMoreListener());
        }
    }

    public static void showActivityPageError(BaseActivity baseActivity, View outerView, int resId) {
        // do nothing
    }

    public static void showActivityPageLoading(BaseActivity baseActivity) {
        if (checkActivityValid(baseActivity)) {
            View loading = baseActivity.findViewById(R.id.loading_more);
            if (loading == null) {
                MLog.error(baseActivity.toString(), "devhandle, showReload more is NULL");
                return;
            }
            StatusLayout rootLayout = (StatusLayout) loading.getParent();
            // Load-more states are set on the StatusLayout directly, not added as a STATUS_TAG
            // fragment, so hideActivityStatus does not remove them.
            rootLayout.showLoadMore();
        }
    }


    /**
     * Returns false for a null activity, one that is finishing, or, on API 17 and later, one
     * already destroyed; isDestroyed does not exist before API 17, so older devices rely on the
     * finishing check alone.
     */
    public static boolean checkActivityValid(Activity baseActivity) {
        if (baseActivity == null) {
            return false;
        }
        if (baseActivity.isFinishing()) {
            return false;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return !baseActivity.isDestroyed();
        }
        return true;
    }


    public static void showFragmentLoading(BaseFragment fragment) {
        showFragmentLoading(fragment, 0, 0);
    }

    public static void showFragmentLoading(BaseFragment fragment, View outerView) {
        showFragmentLoading(fragment, outerView, 0, 0);
    }

    public static void showFragmentReload(BaseFragment fragment) {
        showFragmentReload(fragment, 0, 0);
    }

    public static void showFragmentNoData(BaseFragment fragment) {
        showFragmentNoData(fragment, 0, 0);
    }

    public static void showFragmentLoading(BaseFragment fragment, int resId, int tipsResId) {
        // fragment.getView() is null before the fragment's view is created and after it is
        // destroyed; the four-argument overload then returns without showing anything.
        showFragmentLoading(fragment, fragment.getView(), resId, tipsResId);
    }

    public static void showFragmentLoading(BaseFragment fragment, View outerView, int resId, int tipsResId) {
        if (checkFragmentValid(fragment)) {
            // Unlike the reload and no-data variants, the loading variant returns silently here
            // and for a missing status_layout, with nothing logged.
            if (outerView == null) {
                return;
            }
            // As in the activity variants, a missing status_layout shows nothing.
            View view = outerView.findViewById(R.id.status_layout);
            if (view == null || view.getId() <= 0) {
                return;
            }
            Fragment statusFragment = LoadingFragment.newInstance(resId, tipsResId);
            // The child fragment manager makes the placeholder belong to this fragment and go away
            // with it, so hideFragmentStatus must be called on the same fragment.
            fragment.getChildFragmentManager().beginTransaction().replace(view.getId(), statusFragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public static void showFragmentReload(BaseFragment fragment, int resId, int tipsResId) {
        showFragmentReload(fragment, fragment.getView(), resId, tipsResId);
    }

    public static void showFragmentReload(BaseFragment fragment, View outerView, int resId, int tipsResId) {
        if (checkFragmentValid(fragment)) {
            if (outerView == null) {
                MLog.error(fragment.toString(), "devhandle, showReload view is NULL");
                return;
            }
            View view = outerView.findViewById(R.id.status_layout);
            if (view == null || view.getId() <= 0) {
                MLog.error(fragment.toString(), "devhandle, had not set layout id ");
                return;
            }

            ReloadFragment statusFragment = ReloadFragment.newInstance(resId, tipsResId);
            // fragment.getLoadListener() receives the retry, as the activity's listener does in
            // showActivityReload.
            statusFragment.setListener(fragment.getLoadListener());
            fragment.getChildFragmentManager().beginTransaction().replace(view.getId(), statusFragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public static void showFragmentNoData(BaseFragment fragment, int resId, int tipsResId) {
        showFragmentNoData(fragment, fragment.getView(), resId, tipsResId);
    }

    public static void showFragmentNoData(BaseFragment fragment, View outerView, int resId, final int tipsResId) {
        if (checkFragmentValid(fragment)) {
            if (outerView == null) {
                MLog.error(fragment.toString(), "devhandle, showNoData view is NULL");
                return;
            }
            View view = outerView.findViewById(R.id.status_layout);
            if (view == null || view.getId() <= 0) {
                MLog.error(fragment.toString(), "devhandle, had not set layout id ");
                return;
            }

            // An id of 0 maps to a null tip; any other id is looked up as a string through the app
            // context from CoreManager, so it must name a string resource.
            NoDataFragment statusFragment = NoDataFragment.newInstance(resId, tipsResId == 0 ? null : CoreManager.getContext().getString(tipsResId));
            statusFragment.setListener(fragment.getLoadListener());
            fragment.getChildFragmentManager().beginTransaction().replace(view.getId(), statusFragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public static void showFragmentNetworkErr(BaseFragment fragment) {
        if (checkFragmentValid(fragment)) {
            // Has no overload taking an outer view, so the fragment's own view is always the one
            // searched.
            if (fragment.getView() == null) {
                MLog.error(fragment.toString(), "devhandle, showNetworkErr view is NULL");
                return;
            }
            View view = fragment.getView().findViewById(R.id.status_layout);
            if (view == null || view.getId() <= 0) {
                MLog.error(fragment.toString(), "devhandle, had not set layout id ");
                return;
            }

            NetworkErrorFragment statusFragment = NetworkErrorFragment.newInstance();
            statusFragment.setListener(fragment.getLoadListener());
            fragment.getChildFragmentManager().beginTransaction().replace(view.getId(), statusFragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    public static void hideFragmentStatus(BaseFragment fragment) {
        Fragment statusFragment = fragment.getChildFragmentManager().findFragmentByTag("STATUS_TAG");
        if (statusFragment != null) {
            fragment.getChildFragmentManager().beginTransaction().remove(statusFragment).commitAllowingStateLoss();
        } else {
            // Calling hide when nothing is shown is allowed and only logs a warning, while
            // hideActivityStatus stays silent in that case.
            MLog.warn(fragment.toString(), "devhandle, status fragment is NULL");
        }
    }

    public static void showFragmentPageError(BaseFragment fragment, int resId) {
        showFragmentPageError(fragment, fragment.getView(), resId);
    }

    public static void showFragmentPageError(BaseFragment fragment, View outerView, int resId) {
        if (checkFragmentValid(fragment)) {
            if (outerView == null) {
                MLog.error(fragment.toString(), "devhandle, showReload view is NULL");
                return;
            }
            View loading = outerView.findViewById(R.id.loading_more);
            if (loading == null) {
                MLog.error(fragment.toString(), "devhandle, showReload more is NULL");
                return;
            }
            // Same precondition as the activity page variants: loading_more's parent must be a
            // StatusLayout or the cast throws.
            StatusLayout rootLayout = (StatusLayout) loading.getParent();
            rootLayout.showErrorPage(resId, fragment.getLoadMoreListener());
        }
    }

    public static void showFragmentPageLoading(BaseFragment fragment) {
        if (checkFragmentValid(fragment)) {
            if (fragment.getView() == null) {
                MLog.error(fragment.toString(), "devhandle, showReload view is NULL");
                return;
            }
            View loading = fragment.getView().findViewById(R.id.loading_more);
            if (loading == null) {
                MLog.error(fragment.toString(), "devhandle, showReload more is NULL");
                return;
            }
            StatusLayout rootLayout = (StatusLayout) loading.getParent();
            rootLayout.showLoadMore();
        }
    }

    /**
     * Validity is judged by the host activity alone: a detached fragment has no activity and fails
     * the null check, while an attached one passes as long as its activity is neither finishing
     * nor destroyed.
     */
    public static boolean checkFragmentValid(BaseFragment fragment) {
        if (fragment == null) {
            return false;
        }
        return checkActivityValid(fragment.getActivity());
    }

}
