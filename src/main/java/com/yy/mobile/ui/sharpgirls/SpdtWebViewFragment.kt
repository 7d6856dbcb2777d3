/*
 * Declares, under SpdtExpect, what an implementation marked SpdtActual must supply: a refresh
 * header, web view setup, a configuration-change hook and factories for the title and loading
 * fragments.
 */
package com.yy.mobile.ui.sharpgirls

import android.content.Context
import android.content.res.Configuration
import android.support.v4.app.Fragment
import android.webkit.WebView
import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader
import com.yy.mobile.ui.widget.CommonTitleFragment

@SpdtExpect
interface SpdtWebViewFragment {
    fun getRefreshHeader(context: Context): RefreshHeader
    fun initWebView(webView: WebView, needBlack: Boolean)
    fun notifyConfigurationChanged(config: Configuration)
    fun createTitleFragment(isShowBack: Boolean): CommonTitleFragment
    fun createLoadingFragment(drawable: Int, tips: Int): Fragment
}
