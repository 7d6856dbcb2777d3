// Replacement for the maker's MVP library: a dialog fragment with a presenter type and a view type.
package com.yy.mobile.mvp;

import android.support.v4.app.DialogFragment;
import android.view.View;

public class MvpDialogFragment<P extends MvpPresenter<V>, V extends MvpView> extends DialogFragment {
    /** The fragment's view; throws while it has none (the support library 25 lacks this). */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }
}
