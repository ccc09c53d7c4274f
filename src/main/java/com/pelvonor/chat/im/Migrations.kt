/*
 * Room migrations step a chat database from version 1 to 3, one version per class.
 * AppDatabaseSchema holds the CREATE statements that both Migration2To3 and AppDatabase_Impl run,
 * so an upgraded file and a fresh one get the same tables. A version-1 file runs both migrations
 * in order, and AppDatabase_Impl then checks the resulting columns.
 */
package com.pelvonor.chat.im

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Version 2 sorts chats into lists: chat_table gains chat_relation_type (0 for the chats already there). */
class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite only accepts adding a NOT NULL column with a DEFAULT, which also gives every
        // existing row 0.
        database.execSQL("ALTER TABLE `chat_table` ADD COLUMN `chat_relation_type` INTEGER NOT NULL DEFAULT 0")
    }
}

/** Version 3 adds group chats: group_message_table. */
class Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps this from failing if the table is already present.
        database.execSQL(AppDatabaseSchema.CREATE_GROUP_MESSAGE_TABLE)
    }
}

/** The tables of AppDatabase version 3, as AppDatabase_Impl creates them. */
object AppDatabaseSchema {
    /**
     * group_message_table repeats message_table's columns and adds group_nickname, role and tag.
     */
    const val CREATE_CHAT_TABLE = "CREATE TABLE IF NOT EXISTS `chat_table` (`uid` TEXT NOT NULL, `nickname` TEXT, " +
            "`avatar` TEXT, `chat_type` TEXT, `can_sort` INTEGER NOT NULL, `sort` INTEGER NOT NULL, " +
            "`last_time` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `draft` TEXT, " +
            "`chat_relation_type` INTEGER NOT NULL, `extra` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, " +
            "`data` TEXT NOT NULL, PRIMARY KEY(`uid`))"
    const val CREATE_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS `message_table` (`chat_text_id` TEXT NOT NULL, " +
            "`local_msg_id` TEXT, `msg_uid` TEXT, `uid` TEXT, `to_uid` TEXT, `created_at_ms` INTEGER NOT NULL, " +
            "`staff_nickname` TEXT, `state` INTEGER, `del` INTEGER NOT NULL, `nickname` TEXT, `avatar` TEXT, " +
            "`to_nickname` TEXT, `to_avatar` TEXT, `extra` TEXT, `extra2` TEXT, `extra3` TEXT, `extra4` TEXT, " +
            "`data` TEXT NOT NULL, PRIMARY KEY(`chat_text_id`))"
    const val CREATE_GROUP_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS `group_message_table` (`chat_text_id` TEXT NOT NULL, " +
            "`local_msg_id` TEXT, `msg_uid` TEXT, `uid` TEXT, `to_uid` TEXT, `created_at_ms` INTEGER NOT NULL, " +
            "`staff_nickname` TEXT, `state` INTEGER, `del` INTEGER NOT NULL, `nickname` TEXT, `avatar` TEXT, " +
            "`to_nickname` TEXT, `to_avatar` TEXT, `group_nickname` TEXT, `role` TEXT, `tag` TEXT, `extra` TEXT, " +
            "`extra2` TEXT, `extra3` TEXT, `extra4` TEXT, `data` TEXT NOT NULL, PRIMARY KEY(`chat_text_id`))"
    /**
     * Written into room_master_table on create and compared with the stored value on every open,
     * so changing this string makes existing files fail that check.
     */
    const val IDENTITY_HASH = "im-app-database-v3"
}
