// Replacement for the host's home module: one page of a page_info screen (fragment route, tab title, selected).
package com.yy.mobile.ui.home

/** One page: the route URI of its fragment, its tab title, and whether it is the page shown first. */
data class FragmentInfo(
        val uri: String = "",
        val title: String? = null,
        val isSelected: Boolean = false
)
