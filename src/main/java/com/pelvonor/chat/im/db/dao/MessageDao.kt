/*
 * Room queries over im_message. Lookups by conversation mostly consider only rows with state above
 * 0. They rank messages by id, so the highest id counts as the last message.
 */
package com.pelvonor.chat.im.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelvonor.chat.refactor.im.MessageEntity

@Dao
interface MessageDao {

    @Update
    fun update(message: MessageEntity)

    @Delete
    fun delete(message: MessageEntity)

    @Delete
    fun deleteMessages(vararg messages: MessageEntity)

    /**
     * A message that conflicts on a key replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: MessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(messages: List<MessageEntity>)


    /**
     * Returns rows newest first. With pageSize 20, page 1 starts at offset 0 and page 3 starts at
     * offset 40.
     */
    @Query("select * from im_message where uid=:uid and state > 0 order by id desc limit (:page-1)*:pageSize, :pageSize")
    fun loadAllByUid(uid: String, page: Int = 1, pageSize: Int = 1000): LiveData<List<MessageEntity>>

    /**
     * Returns the highest id among rows with state above 0, or null when the uid has none.
     */
    @Query("select * from im_message where uid=:uid and state > 0 order by id desc limit 1")
    fun findLastMessageByUid(uid: String): MessageEntity?

    @Query("select * from im_message where uid=:uid and state > 0 order by id asc limit 1")
    fun findFirstNormalMessageByUid(uid: String): MessageEntity?

    @Query("select * from im_message where uid=:uid and msg_id=:msgId and state > 0 order by id desc limit 1")
    fun findLastMessageByUidAndMsgId(uid: String, msgId: String): MessageEntity?

    @Query("select * from im_message where msg_id=:msgId order by id desc limit 1")
    fun findMessageByMsgId(msgId: String): MessageEntity?

    @Query("select msg_id,sync_time from im_message where sync_time >:sync_time and state>0 and isSend=0 group by uid")
    fun findIdsByUid(uid: String, sync_time: Long): List<String>

    /**
     * Has no state filter and no order by, so every row for the uid comes back in an unspecified
     * order.
     */
    @Query("select * from im_message where uid=:uid")
    fun findListByUid(uid: String): List<MessageEntity>
}
