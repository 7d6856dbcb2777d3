/*
 * Default implementation of SpdtWebViewFragment, marked SpdtActual: it gives a classic refresh
 * header and builds the common title and loading fragments from their factories.
 */
package com.yy.mobile.ui.sharpgirls

import android.content.Context
import android.content.res.Configuration
import android.support.v4.app.Fragment
import android.webkit.WebView
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader
import com.yy.mobile.smartrefresh.layout.header.ClassicsHeader
import com.yy.mobile.ui.common.LoadingFragment
import com.yy.mobile.ui.widget.CommonTitleFragment

@SpdtActual
class DefaultWebViewFragment : SpdtWebViewFragment {
    override fun getRefreshHeader(context: Context): RefreshHeader = ClassicsHeader(context)
    /**
     * Left empty, as is notifyConfigurationChanged, so needBlack and configuration changes do
     * nothing here.
     */
    override fun initWebView(webView: WebView, needBlack: Boolean) {
    }

    override fun notifyConfigurationChanged(config: Configuration) {
    }

    override fun createTitleFragment(isShowBack: Boolean): CommonTitleFragment =
            CommonTitleFragment.getInstance(isShowBack)

    /**
     * drawable and tips pass straight to LoadingFragment.newInstance.
     */
    override fun createLoadingFragment(drawable: Int, tips: Int): Fragment =
            LoadingFragment.newInstance(drawable, tips)
}
