package com.pelvonor.common.widget.swipereveallayout

/**
 * Keeps the open or closed state of the SwipeRevealLayout rows of a list by item id, so that a
 * recycled row shows its item's state; with openOnlyOne, opening a row closes the others.
 */
class ViewBinderHelper {

    private val openIds = HashSet<String>()
    private val layouts = HashMap<String, SwipeRevealLayout>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    /** Binds the row to the item id and shows it as that item was left. */
    fun bind(layout: SwipeRevealLayout, id: String) {
        layouts.entries.removeAll { it.value === layout }
        layouts[id] = layout
        layout.swipeListener = object : SwipeRevealLayout.SwipeListener {
            override fun onOpened(view: SwipeRevealLayout) {
                if (openOnlyOne) {
                    openIds.filter { it != id }.forEach { other -> layouts[other]?.close(true) }
                    openIds.clear()
                }
                openIds.add(id)
            }

            override fun onClosed(view: SwipeRevealLayout) {
                openIds.remove(id)
            }
        }
        if (openIds.contains(id)) layout.open(false) else layout.close(false)
    }
}
