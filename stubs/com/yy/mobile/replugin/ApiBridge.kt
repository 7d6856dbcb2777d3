// Stand-in for the host's partner-app bridge: the APIs a partner app (e.g. Meipai) hands the host, by interface.
package com.yy.mobile.replugin

import java.util.concurrent.ConcurrentHashMap

object ApiBridge {
    private val apis = ConcurrentHashMap<Class<*>, Any>()

    /** What the partner app does when it starts: hands over its implementation of api. */
    fun <T : Any> register(api: Class<T>, impl: T) {
        apis[api] = impl
    }

    /** The partner's implementation of api, or null when no partner gave one. */
    fun <T> getApi(api: Class<T>): T? = api.cast(apis[api])
}
