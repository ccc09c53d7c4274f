package com.pelvonor.chat.refactor.base

/**
 * Which page the user is on, as the server's pop-up positions name it: a page key set by a
 * screen, or the key of a pop-up while one is showing.
 */
object PageMappingManager {

    private var pageKey = ""
    private var popKey = ""

    /** The pop-up's key while a pop-up shows, otherwise the page's. */
    val currentPage: String
        get() = popKey.ifEmpty { pageKey }

    fun setStringPageKey(key: String) {
        pageKey = key
    }

    /** Pages without a key of their own are named by their class. */
    fun setPageMapping(pageName: String) {
        pageKey = pageName
    }

    fun setPopKey(key: String) {
        popKey = key
    }
}
