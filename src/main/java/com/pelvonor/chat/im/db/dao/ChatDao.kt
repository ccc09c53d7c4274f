/*
 * Room queries over im_chat, where list_order holds either a number or a string starting with
 * pinned_. The paged LiveData loaders and their plain List counterparts choose which of those rows
 * to return and in what order. REPLACE inserts overwrite a row that conflicts on a key instead of
 * failing.
 */
package com.pelvonor.chat.im.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.im.db.entity.ChatEntity

@Dao
interface ChatDao {


    @Update
    fun update(chat: ChatEntity)

    @Delete
    fun delete(chat: ChatEntity)

    @Delete
    fun deleteChats(vararg chats: ChatEntity)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chat: ChatEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(chats: List<ChatEntity>)

    /**
     * Takes non-pinned rows with list_order above 0 plus all pinned rows, and the order by and
     * limit apply to the whole union. The offset is (page-1)*pageSize, so page 3 with pageSize 20
     * skips 40 rows.
     */
    @Query("select * from im_chat where list_order not like 'pinned_%' and list_order > 0 " +
            "union all " +
            "select * from im_chat where list_order like 'pinned_%' order by list_order asc " +
            "limit (:page-1)*:pageSize, :pageSize")
    fun loadAll(systemNotice: String = "system_notice", page: Int = 1, pageSize: Int = 1000, isGirl: Boolean = (PreferenceManager.getInstance().userGender == 2)): LiveData<List<ChatEntity>>

    /**
     * Excludes pinned rows and sorts in four steps: the systemNotice uid first, then rows whose
     * isGirl equals the argument, then rows with unread of at least 1, then higher list_order.
     */
    @Query("select * from im_chat where list_order not like 'pinned_%' and list_order > 0 order by case when uid=:systemNotice then 0 else 1 end, case isGirl when :isGirl then 0 else 1 end, unread >=1 desc, list_order desc " +
            "limit (:page-1)*:pageSize, :pageSize")
    /**
     * isGirl defaults to whether the stored user gender equals 2, and it is read on each call that
     * omits it.
     */
    fun loadAllNot0(systemNotice: String = "system_notice", page: Int = 1, pageSize: Int = 1000, isGirl: Boolean = (PreferenceManager.getInstance().userGender == 2)): LiveData<List<ChatEntity>>

    @Query("select * from im_chat where list_order not like 'pinned_%' and list_order > 0 " +
            "union all " +
            "select * from im_chat where list_order like 'pinned_%' order by list_order asc")
    fun loadAllList(isGirl: Boolean = (PreferenceManager.getInstance().userGender == 2)): List<ChatEntity>

    @Query("select * from im_chat where list_order not like 'pinned_%' and list_order > 0 order by case when uid=:systemNotice then 0 else 1 end, case isGirl when :isGirl then 0 else 1 end, unread >=1 desc, list_order desc")
    fun loadAllListNot0(systemNotice: String = "system_notice"): List<ChatEntity>

    /**
     * Unlike loadAll, keeps non-pinned rows whose list_order is 0 or below, and sorts the union in
     * descending order.
     */
    @Query("select * from im_chat where list_order like 'pinned_%' " +
            "union all " +
            "select * from im_chat where list_order not like 'pinned_%' " +
            "order by list_order desc " +
            "limit (:page-1)*:pageSize, :pageSize")
    fun loadAllAggregation(page: Int = 1, pageSize: Int = 1000): LiveData<List<ChatEntity>>

    /**
     * Returns non-pinned rows only, including those with list_order 0 or below, with no paging.
     */
    @Query("select * from im_chat where list_order NOT like 'pinned_%' order by list_order desc")
    fun loadAllListAggregation(): List<ChatEntity>

    @Query("select * from im_chat where uid=:uid")
    fun loadChatByUid(uid: String): LiveData<ChatEntity>

    /**
     * Synchronous lookup that returns null when no chat has this uid, unlike the LiveData form
     * above.
     */
    @Query("select * from im_chat where uid=:uid")
    fun findByUid(uid: String): ChatEntity?

}
