// Replacement for the maker's MVP library: the presenter of a screen's view.
package com.yy.mobile.mvp;

public class MvpPresenter<V extends MvpView> {
}
