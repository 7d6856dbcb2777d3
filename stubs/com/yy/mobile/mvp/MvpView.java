// Replacement for the maker's MVP library: the view side of a screen.
package com.yy.mobile.mvp;

public interface MvpView {
}
