package com.pelvonor.chat.modules.index

/** A page that shows the "add a moment" button; the moment lists tell it when to show or hide it. */
interface ShowAndDynamicListener {
    /** visibility is View.VISIBLE, View.INVISIBLE or View.GONE. */
    fun onShowAddDynamic(visibility: Int)
}
