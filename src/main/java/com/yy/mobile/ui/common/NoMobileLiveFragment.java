package com.yy.mobile.ui.common;

/**
 * The status shown when a user has no live replay to show.
 */
public abstract class NoMobileLiveFragment extends AbsStatusFragment {
}
