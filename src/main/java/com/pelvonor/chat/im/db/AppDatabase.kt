/*
 * Declares the Room database over the three chat tables at version 3. Its state column values pass
 * through MessageStateConverter, and exportSchema false means no schema file is written at build
 * time.
 */
package com.pelvonor.chat.im.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.pelvonor.chat.im.db.converter.MessageStateConverter
import com.pelvonor.chat.im.db.dao.ChatDao
import com.pelvonor.chat.im.db.dao.GroupMessageDao
import com.pelvonor.chat.im.db.dao.MessageDao
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.im.db.entity.GroupMessageEntity
import com.pelvonor.chat.refactor.im.MessageEntity

/** The signed-in user's chats and messages (AppDBHelper opens one per user; AppDatabase_Impl runs it). */
@Database(entities = [ChatEntity::class, MessageEntity::class, GroupMessageEntity::class], version = 3, exportSchema = false)
@TypeConverters(MessageStateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each DAO is built lazily, once per database instance, by AppDatabase_Impl.
     */
    abstract fun chatDao(): ChatDao
    abstract fun messageDao(): MessageDao
    abstract fun groupMessageDao(): GroupMessageDao
}
