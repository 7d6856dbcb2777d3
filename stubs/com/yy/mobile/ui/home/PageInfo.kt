// Replacement for the host's home module: the page_info JSON of a routed-fragment screen (title, tab mode, pages).
package com.yy.mobile.ui.home

/**
 * A screen made of routed fragments, parsed by Gson from the `page_info` extra, e.g.
 * `{"title":"Ranks","shouldExpand":true,"fragments":[{"uri":"yymobile://X/Day","title":"Day","isSelected":true}]}`.
 * Every property has a default, so Kotlin makes a no-argument constructor and Gson keeps the
 * defaults for keys the JSON leaves out.
 */
data class PageInfo(
        /** The title bar's text; null or blank hides the title bar. */
        val title: String? = null,
        /** With several pages: whether the tabs share the strip's width equally. */
        val shouldExpand: Boolean = false,
        val fragments: List<FragmentInfo> = emptyList()
)
