/*
 * createOpenHelper joins a RoomOpenHelper delegate to the SQLite helper made by the
 * configuration's factory. A new file goes through createAllTables, an older one through its
 * migrations and then onValidateSchema. Every open hands the connection to the invalidation
 * tracker, which watches the three tables. Each DAO getter builds its Impl once, passing this
 * instance so every DAO uses the same helper and tracker.
 */
package com.pelvonor.chat.im.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvonor.chat.im.AppDatabaseSchema;
import com.pelvonor.chat.im.db.dao.ChatDao;
import com.pelvonor.chat.im.db.dao.ChatDao_Impl;
import com.pelvonor.chat.im.db.dao.GroupMessageDao;
import com.pelvonor.chat.im.db.dao.GroupMessageDao_Impl;
import com.pelvonor.chat.im.db.dao.MessageDao;
import com.pelvonor.chat.im.db.dao.MessageDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * What Room's code generator would write for AppDatabase (Room.databaseBuilder loads it by name):
 * the open helper that creates the three tables of version 3 and checks them on migration, the
 * invalidation tracker that feeds the DAOs' LiveData, and the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile lets the unlocked read in each getter see a DAO fully built inside the synchronized
     * block.
     */
    private volatile ChatDao _chatDao;
    private volatile MessageDao _messageDao;
    private volatile GroupMessageDao _groupMessageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 3 is the version this schema describes; RoomOpenHelper compares it with the file's
        // version to choose create, migrate or nothing.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(AppDatabaseSchema.CREATE_CHAT_TABLE);
                _db.execSQL(AppDatabaseSchema.CREATE_MESSAGE_TABLE);
                _db.execSQL(AppDatabaseSchema.CREATE_GROUP_MESSAGE_TABLE);
                // Room reads the identity hash from this table on every open to confirm the
                // schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row even when the tables are
                // recreated.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + AppDatabaseSchema.IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this before createAllTables when it rebuilds a database instead of
                // migrating it. room_master_table is not dropped, and createAllTables then
                // replaces its row.
                _db.execSQL("DROP TABLE IF EXISTS `chat_table`");
                _db.execSQL("DROP TABLE IF EXISTS `message_table`");
                _db.execSQL("DROP TABLE IF EXISTS `group_message_table`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when the builder was given no callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before the tracker and callbacks run, so they work on
                // an open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            /** After a migration every table must hold the columns version 3 reads. */
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // In each row the first entry is the table name and the rest are column names.
                // Only names are checked, not types, nullability or keys.
                String[][] expected = {
                        {"chat_table", "uid", "nickname", "avatar", "chat_type", "can_sort", "sort", "last_time",
                                "updated_at", "draft", "chat_relation_type", "extra", "extra2", "extra3", "extra4", "data"},
                        {"message_table", "chat_text_id", "local_msg_id", "msg_uid", "uid", "to_uid", "created_at_ms",
                                "staff_nickname", "state", "del", "nickname", "avatar", "to_nickname", "to_avatar",
                                "extra", "extra2", "extra3", "extra4", "data"},
                        {"group_message_table", "chat_text_id", "local_msg_id", "msg_uid", "uid", "to_uid",
                                "created_at_ms", "staff_nickname", "state", "del", "nickname", "avatar", "to_nickname",
                                "to_avatar", "group_nickname", "role", "tag", "extra", "extra2", "extra3", "extra4", "data"}};
                for (String[] table : expected) {
                    // A table that does not exist yields an empty column set, so its check fails.
                    Set<String> found = TableInfo.read(_db, table[0]).columns.keySet();
                    // subList skips the table name; for chat_table it leaves 15 column names.
                    List<String> wanted = Arrays.asList(table).subList(1, table.length);
                    // Extra columns in the file pass, and only missing ones fail. For example, a
                    // chat_table still lacking chat_relation_type would fail here.
                    if (!found.containsAll(wanted)) {
                        // An invalid result makes Room stop the open with this text.
                        return new RoomOpenHelper.ValidationResult(false, table[0] + "\n Expected columns: " + wanted
                                + "\n Found: " + found);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, AppDatabaseSchema.IDENTITY_HASH, AppDatabaseSchema.IDENTITY_HASH);
        // A null name here gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. Changes to the three named tables
        // notify LiveData observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "chat_table", "message_table", "group_message_table");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction empties all three tables or none.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `chat_table`");
            _db.execSQL("DELETE FROM `message_table`");
            _db.execSQL("DELETE FROM `group_message_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends, moving WAL pages into the main file.
            // VACUUM runs only outside a transaction, since SQLite refuses it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ChatDao chatDao() {
        // The fast path skips the lock. The second null check inside the lock keeps two threads
        // from each building a DAO.
        if (_chatDao != null) {
            return _chatDao;
        }
        synchronized (this) {
            if (_chatDao == null) {
                _chatDao = new ChatDao_Impl(this);
            }
            return _chatDao;
        }
    }

    @Override
    public MessageDao messageDao() {
        if (_messageDao != null) {
            return _messageDao;
        }
        synchronized (this) {
            if (_messageDao == null) {
                _messageDao = new MessageDao_Impl(this);
            }
            return _messageDao;
        }
    }

    @Override
    public GroupMessageDao groupMessageDao() {
        if (_groupMessageDao != null) {
            return _groupMessageDao;
        }
        synchronized (this) {
            if (_groupMessageDao == null) {
                _groupMessageDao = new GroupMessageDao_Impl(this);
            }
            return _groupMessageDao;
        }
    }
}
