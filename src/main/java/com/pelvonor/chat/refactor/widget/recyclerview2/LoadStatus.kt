package com.pelvonor.chat.refactor.widget.recyclerview2

/** The loading state of a RecyclerView2 list. */
enum class LoadStatus {
    /** Idle; scrolling to the end loads the next page. */
    STATUS_NORMAL,

    /** The last page has arrived; no more loads at the end. */
    STATUS_NO_MORE_DATA,

    /** The last load failed; the end row offers a retry. */
    STATUS_LOAD_FAILED,

    /** The first page is loading again (pull to refresh). */
    STATUS_REFRESHING,

    /** The next page is loading. */
    STATUS_LOADING_MORE
}
