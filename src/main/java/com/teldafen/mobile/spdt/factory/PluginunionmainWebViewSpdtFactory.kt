/*
 * Supplies the implementation that the @SpdtIndex annotation ties to the SpdtWebViewFragment
 * interface name, so the same fragment is chosen whatever the flavour.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.sharpgirls.DefaultWebViewFragment
import com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment

/**
 * The web fragment's flavour parts: every flavour uses DefaultWebViewFragment.
 */
@SpdtIndex(clsName = "com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment")
class PluginunionmainWebViewSpdtFactory : SpdtExpectToActualFactory<SpdtWebViewFragment> {
    /**
     * Each call builds a fresh DefaultWebViewFragment; no instance is cached or shared.
     */
    override fun create(): SpdtWebViewFragment = DefaultWebViewFragment()
}
