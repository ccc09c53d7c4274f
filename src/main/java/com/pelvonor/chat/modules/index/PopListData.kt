package com.pelvonor.chat.modules.index

/** One choice of a PopList: the text shown and the key handed back when it is picked. */
data class PopListData(val label: String, val key: String)
