// Replacement for the maker's web page table: page URLs built from the backend base-address setting.
package com.yymobile.core

object Urls {
    /** The user's task list page. */
    val PERSON_TASK_LIST: String
        get() = UriProvider.getBase() + "/task/list"
}
