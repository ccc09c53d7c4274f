package com.pelvonor.chat.modules.index

/** The star news of live/broadcast-list, each item an HTML line the news switcher shows in turn. */
data class IndexLiveNews(var list: List<String>? = null)
