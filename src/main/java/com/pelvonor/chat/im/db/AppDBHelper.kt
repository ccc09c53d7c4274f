/*
 * Opens the Room database for the logged-in user. It then syncs the chat list on the disk IO
 * executor and notifies the caller. init must run after Login.uid and IMManager.context are set,
 * because buildDatabase reads both.
 */
package com.pelvonor.chat.im.db

import androidx.annotation.WorkerThread
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvonor.chat.im.IMManager
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.im.Migration1To2
import com.pelvonor.chat.im.Migration2To3
import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.im.util.AppExecutors

class AppDBHelper {

    companion object {
        var appDatabase: AppDatabase? = null
        var callback: Callback? = null
        fun init(callback: Callback?) {
            // Closes the previous database before the field is replaced, so only one instance
            // stays open.
            appDatabase?.close()
            this.callback = callback
            appDatabase = buildDatabase()
            // The sync and the callback run on the disk IO thread, because complete is marked as
            // worker-thread only.
            AppExecutors.diskIO().execute { complete(callback) }
        }

        private fun buildDatabase(): AppDatabase {
            // The file name includes Login.uid, so each user gets a separate database file.
            // Databases at versions 1 and 2 are upgraded through the two migrations.
            return Room.databaseBuilder(
                    IMManager.context,
                    AppDatabase::class.java,
                    "RoomDatabase_" + Login.uid
            ).addMigrations(Migration1To2(), Migration2To3()).addCallback(object : RoomDatabase.Callback() {}).build()
        }

        @WorkerThread
        fun complete(pending: Callback?) {
            ChatListRepository.getInstance().syncChats()
            pending?.onComplete()
            // Each init's own callback fires once; cleared only if no later init has replaced it.
            if (callback === pending) callback = null
        }
    }

    public fun interface Callback {
        public fun onComplete()
    }
}
