package com.pelvonor.chat.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvonor.chat.im.util.AppExecutors

/**
 * The badge of the message tab: unread chat messages plus unread system notices.
 */
class UnreadRepository private constructor() {

    companion object {
        @Volatile
        private var instance: UnreadRepository? = null

        @JvmStatic
        fun getInstance(): UnreadRepository = instance ?: synchronized(this) {
            instance ?: UnreadRepository().also { instance = it }
        }
    }

    private val allUnread = MutableLiveData(0)

    @Volatile
    private var chatUnread = 0

    @Volatile
    private var systemNoticeUnread = 0

    fun getAllUnread(): LiveData<Int> = allUnread

    fun getSystemNoticeUnread(): Int = systemNoticeUnread

    fun setSystemNoticeUnread(count: Int) {
        systemNoticeUnread = count
        allUnread.postValue(chatUnread + systemNoticeUnread)
    }

    /** Counts the chats' unread messages again (on the disk thread). */
    fun refresh() {
        AppExecutors.diskIO().execute {
            chatUnread = ChatListRepository.getInstance().unreadTotal()
            allUnread.postValue(chatUnread + systemNoticeUnread)
        }
    }
}
