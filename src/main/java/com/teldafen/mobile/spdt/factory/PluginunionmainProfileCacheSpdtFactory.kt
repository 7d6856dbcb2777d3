package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.base.profile.DefaultProfileCache
import com.yy.mobile.base.profile.SpdtProfileCache

/**
 * clsName names the SpdtProfileCache interface; every flavour uses the default one.
 */
@SpdtIndex(clsName = "com.yy.mobile.base.profile.SpdtProfileCache")
class PluginunionmainProfileCacheSpdtFactory : SpdtExpectToActualFactory<SpdtProfileCache> {
    /**
     * Each create() call returns a new DefaultProfileCache.
     */
    override fun create(): SpdtProfileCache = DefaultProfileCache()
}
