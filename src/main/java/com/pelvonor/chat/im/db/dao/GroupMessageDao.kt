/*
 * Room DAO for group_message_table. The update and delete methods match rows by chat_text_id. Both
 * insert methods overwrite a row that has the same chat_text_id, and the finders look rows up by
 * group id or message id.
 */
package com.pelvonor.chat.im.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.pelvonor.chat.im.db.entity.GroupMessageEntity

/** Group-chat messages, the way MessageDao keeps private ones (GroupMessageDao_Impl holds the SQL). */
@Dao
interface GroupMessageDao {

    @Update
    fun update(message: GroupMessageEntity)

    @Update
    fun updates(vararg messages: GroupMessageEntity)

    @Delete
    fun delete(message: GroupMessageEntity)

    @Delete
    fun deleteMessages(vararg messages: GroupMessageEntity)

    /**
     * REPLACE lets a message stored again under an existing chat_text_id overwrite the old row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: GroupMessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(messages: List<GroupMessageEntity>)

    /**
     * With no page arguments this loads the first page of up to 1000 messages of the group.
     */
    fun loadAllByUid(uid: String, page: Int = 1, pageSize: Int = 1000): LiveData<List<GroupMessageEntity>>

    fun findLastMessageByUid(uid: String): GroupMessageEntity?

    fun findFirstNormalMessageByUid(uid: String): GroupMessageEntity?

    fun findLastMessageByUidAndMsgId(uid: String, msgId: String): GroupMessageEntity?

    fun findMessageByMsgId(msgId: String): GroupMessageEntity?

    fun findIdsByUid(uid: String, sync_time: Long): List<String>

    /**
     * Returns every stored message of the group as a plain list, for work off the main thread.
     */
    fun findListByUid(uid: String): List<GroupMessageEntity>
}
