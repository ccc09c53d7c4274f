/*
 * Maps ChatEntity objects to and from rows of chat_table in a Room database. The constructor
 * builds three statement adapters (insert-or-replace, delete by uid, update by uid), and the write
 * methods run each adapter call inside a transaction on the shared RoomDatabase. Read methods bind
 * their arguments into a pooled RoomSQLiteQuery, run it, and copy each cursor row into a
 * ChatEntity: the entity is built from the data column, and every other field is then set. The
 * LiveData readers rerun their query whenever chat_table changes, while the plain readers run once
 * on the calling thread and release the statement before returning. Column extra carries the
 * noDisturb value and extra2 carries hasAtMessage, both on write and on read.
 */
package com.pelvonor.chat.im.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvonor.chat.im.db.entity.ChatEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ChatDao by hand-binding SQL parameters and cursor columns. The positional bind
 * indexes and the column names read back must stay in step with the SQL strings below; a mismatch
 * binds or reads the wrong field without any compile error.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDao_Impl implements ChatDao {
  // Shared database handle used for transactions, queries and the invalidation tracker that drives
  // the LiveData readers.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE SQL and its binding rule; insert and insertAll both go through
  // this one adapter.
  private final EntityInsertionAdapter<ChatEntity> __insertionAdapterOfChatEntity;

  // Binds only uid, so a delete matches on that key alone and ignores every other field of the
  // entity passed in.
  private final EntityDeletionOrUpdateAdapter<ChatEntity> __deletionAdapterOfChatEntity;

  // Binds all fifteen columns plus uid a second time for the WHERE clause, sixteen parameters in
  // total.
  private final EntityDeletionOrUpdateAdapter<ChatEntity> __updateAdapterOfChatEntity;

  // Builds the three adapters once per DAO instance. Each adapter keeps a reference to the same
  // database, so all writes share its connection and transaction state.
  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEntity = new EntityInsertionAdapter<ChatEntity>(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders follow the column list exactly, so bind index n below must feed
        // the nth column named here. OR REPLACE means a row that conflicts on a unique or primary
        // key is deleted and the new row is inserted in its place, not rejected.
        return "INSERT OR REPLACE INTO `chat_table` (`uid`,`nickname`,`avatar`,`chat_type`,`can_sort`,`sort`,`last_time`,`updated_at`,`draft`,`chat_relation_type`,`extra`,`extra2`,`extra3`,`extra4`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
        // Every nullable String field is null-checked and bound as SQL NULL, because bindString
        // does not accept a null value.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getChatType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatType());
        }
        // SQLite has no boolean type, so canSort is stored as the integer 1 or 0; the readers turn
        // any nonzero value back into true.
        final int _tmp;
        _tmp = value.getCanSort() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // sort, last time and updated-at come from primitive getters, so they cannot be null and
        // are bound as integers with no null branch.
        stmt.bindLong(6, value.getSort());
        stmt.bindLong(7, value.getLastTime());
        stmt.bindLong(8, value.getUpdatedAt());
        if (value.getDraft() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDraft());
        }
        // The relation type is a primitive int bound at index 10; the readers filter on this
        // column (0 or 1 for the main list, 2 for the aggregation list).
        stmt.bindLong(10, value.getChatRelationType());
        // The noDisturb value is written to the column named extra (index 11), and the readers
        // read extra back into setNoDisturb.
        if (value.getNoDisturb() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNoDisturb());
        }
        // The hasAtMessage value goes to column extra2 (index 12), matching the read side, which
        // maps extra2 to setHasAtMessage.
        if (value.getHasAtMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHasAtMessage());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra4());
        }
        // data is bound last at index 15; on the read side this same column is passed to the
        // ChatEntity constructor rather than to a setter.
        if (value.getData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getData());
        }
      }
    };
    this.__deletionAdapterOfChatEntity = new EntityDeletionOrUpdateAdapter<ChatEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by uid only. If the entity's uid is null, the bound NULL makes uid = NULL
        // evaluate to NULL rather than true in SQL, so no row is removed.
        return "DELETE FROM `chat_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
        // Single parameter; the uid read here must match the uid of the row stored earlier for
        // anything to be deleted.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    this.__updateAdapterOfChatEntity = new EntityDeletionOrUpdateAdapter<ChatEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, including uid itself, and selects the row with WHERE uid = ?. Both
        // uid slots are filled from the same getter, so the update cannot move a row to a new key.
        // If no row has that uid nothing changes. OR REPLACE lets a constraint conflict caused by
        // the update delete the conflicting row instead of failing.
        return "UPDATE OR REPLACE `chat_table` SET `uid` = ?,`nickname` = ?,`avatar` = ?,`chat_type` = ?,`can_sort` = ?,`sort` = ?,`last_time` = ?,`updated_at` = ?,`draft` = ?,`chat_relation_type` = ?,`extra` = ?,`extra2` = ?,`extra3` = ?,`extra4` = ?,`data` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntity value) {
        // Indexes 1 to 15 follow the SET list in the same order as the insert adapter, so the two
        // binding blocks must be edited together.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getChatType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatType());
        }
        // Same 1/0 encoding as on insert, so an updated row reads back the same way as an inserted
        // one.
        final int _tmp;
        _tmp = value.getCanSort() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getSort());
        stmt.bindLong(7, value.getLastTime());
        stmt.bindLong(8, value.getUpdatedAt());
        if (value.getDraft() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDraft());
        }
        stmt.bindLong(10, value.getChatRelationType());
        // extra and extra2 receive noDisturb and hasAtMessage here too, keeping update consistent
        // with insert and with every reader.
        if (value.getNoDisturb() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNoDisturb());
        }
        if (value.getHasAtMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHasAtMessage());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra4());
        }
        if (value.getData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getData());
        }
        // Index 16 fills the WHERE uid = ? placeholder. It uses the entity's current uid, which is
        // also written into the SET clause at index 1.
        if (value.getUid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUid());
        }
      }
    };
  }

  // Inserts one chat, replacing a conflicting row. The transaction is committed only if
  // setTransactionSuccessful runs; if the insert throws, endTransaction in the finally block rolls
  // it back.
  @Override
  public void insert(final ChatEntity chat) {
    // Room's guard against running this blocking call while a suspending transaction is open; it
    // throws rather than risk blocking that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatEntity.insert(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list inside one transaction, so an exception partway through rolls back
  // every row already written by this call. An empty list binds nothing and commits an empty
  // transaction.
  @Override
  public void insertAll(final List<ChatEntity> chats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for every element, rebinding the fifteen
      // parameters per entity.
      __insertionAdapterOfChatEntity.insert(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose uid equals the entity's uid, inside its own transaction; a missing row
  // is not an error.
  @Override
  public void delete(final ChatEntity chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatEntity.handle(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs delete: every entity's uid is bound and executed in turn within one transaction, so
  // either all matching rows go or, on an exception, none do. Zero arguments runs no statement.
  @Override
  public void deleteChats(final ChatEntity... chats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatEntity.handleMultiple(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row matched by the entity's uid with all its current field values; fields left
  // null on the entity overwrite stored values with NULL.
  @Override
  public void update(final ChatEntity chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatEntity.handle(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one page of chats as LiveData that recomputes whenever chat_table is written. The
  // query runs on Room's background executor each time the table is invalidated while the LiveData
  // is active, and the same bound statement is reused for every rerun.
  @Override
  public LiveData<List<ChatEntity>> loadAllNot0(final String systemNotice, final int page,
      final int pageSize, final boolean isGirl) {
    // SQL gives AND higher precedence than OR, so this WHERE reads as (uid != 0 and uid != notice
    // and uid + 0 > 1000 and relation = 1) or relation = 0 or isGirl. Rows are ordered by sort
    // descending, with ties broken by the newest last_time first, and then paged.
    final String _sql = "SELECT * FROM chat_table WHERE uid != 0 and uid != ? and uid + 0 > 1000 and chat_relation_type = 1 or chat_relation_type = 0 or ? ORDER BY sort DESC, last_time DESC LIMIT ? OFFSET (?-1) * ?";
    // Acquires a pooled statement sized for the five placeholders bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null systemNotice binds SQL NULL, which makes uid != NULL evaluate to NULL, so the first
    // AND group cannot match and only rows with relation type 0 (or every row, when isGirl is
    // true) are returned.
    if (systemNotice == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, systemNotice);
    }
    _argIndex = 2;
    final int _tmp;
    // isGirl is bound as the final OR term: 1 makes the whole WHERE true for every row, while 0
    // leaves only the other two branches.
    _tmp = isGirl ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // pageSize fills both LIMIT (index 3) and the multiplier in OFFSET (index 5). For example,
    // page 2 with pageSize 20 gives LIMIT 20 OFFSET (2-1)*20 = 20, which means rows 21 to 40 in
    // sort order. pageSize 0 yields LIMIT 0 and an empty list.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, page);
    _argIndex = 5;
    _statement.bindLong(_argIndex, pageSize);
    // Registers on chat_table only; the false argument means the query is not wrapped in a
    // transaction on each run. Writes to any other table do not trigger a reload.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_table"}, false, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() throws Exception {
        // Runs the shared statement again on each invalidation; its arguments were fixed when this
        // method was called, so a different page needs a new call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow fails fast
          // if the table lacks any expected column.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Sizes the list to the cursor's row count so adding each row does not regrow it.
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatEntity _item;
            final String _tmpData;
            // data is read first because it is the ChatEntity constructor argument; all other
            // fields are applied afterwards through setters.
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _item = new ChatEntity(_tmpData);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
            final boolean _tmpCanSort;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanSort);
            // Any nonzero stored value counts as true, the inverse of the 1/0 encoding used by the
            // write adapters.
            _tmpCanSort = _tmp != 0;
            _item.setCanSort(_tmpCanSort);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDraft;
            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
            _item.setDraft(_tmpDraft);
            final int _tmpChatRelationType;
            _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
            _item.setChatRelationType(_tmpChatRelationType);
            final String _tmpNoDisturb;
            // Column extra holds noDisturb, mirroring index 11 of the insert and update bindings.
            _tmpNoDisturb = _cursor.getString(_cursorIndexOfExtra);
            _item.setNoDisturb(_tmpNoDisturb);
            final String _tmpHasAtMessage;
            _tmpHasAtMessage = _cursor.getString(_cursorIndexOfExtra2);
            _item.setHasAtMessage(_tmpHasAtMessage);
            final String _tmpExtra3;
            _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
            _item.setExtra3(_tmpExtra3);
            final String _tmpExtra4;
            _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
            _item.setExtra4(_tmpExtra4);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement stays alive so the next
          // invalidation can run it again.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this Callable is garbage-collected, since the
      // LiveData may rerun it at any point until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same paged LiveData as loadAllNot0, except the first AND group lacks the numeric uid + 0 >
  // 1000 test, so relation type 1 rows with any uid other than 0 and systemNotice can appear.
  @Override
  public LiveData<List<ChatEntity>> loadAll(final String systemNotice, final int page,
      final int pageSize, final boolean isGirl) {
    // Grouping is again (uid filters and relation = 1) or relation = 0 or isGirl, ordered by sort
    // then last_time, both descending.
    final String _sql = "SELECT * FROM chat_table WHERE uid != 0 and uid != ?  and chat_relation_type = 1 or chat_relation_type = 0 or ? ORDER BY  sort DESC, last_time DESC LIMIT ? OFFSET (? - 1) * ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Binding NULL here removes the whole first OR branch, as in loadAllNot0, because uid != NULL
    // is never true.
    if (systemNotice == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, systemNotice);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = isGirl ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // Index 3 is LIMIT and index 5 is the OFFSET multiplier, both set to pageSize. Page 1 gives
    // OFFSET (1 - 1) * pageSize = 0, so page numbering starts at 1.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, page);
    _argIndex = 5;
    _statement.bindLong(_argIndex, pageSize);
    // Observes chat_table, so any insert, update or delete through this DAO causes the page to be
    // re-queried with the same arguments.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_table"}, false, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // A fresh list is built on every run, so each emission is a new object, not a modified
          // earlier one.
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatEntity _item;
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            // The entity is created from the data column before the setters run, as in every other
            // reader.
            _item = new ChatEntity(_tmpData);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
            final boolean _tmpCanSort;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanSort);
            _tmpCanSort = _tmp != 0;
            _item.setCanSort(_tmpCanSort);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDraft;
            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
            _item.setDraft(_tmpDraft);
            final int _tmpChatRelationType;
            _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
            _item.setChatRelationType(_tmpChatRelationType);
            final String _tmpNoDisturb;
            // extra maps to noDisturb and extra2 to hasAtMessage, matching the writers.
            _tmpNoDisturb = _cursor.getString(_cursorIndexOfExtra);
            _item.setNoDisturb(_tmpNoDisturb);
            final String _tmpHasAtMessage;
            _tmpHasAtMessage = _cursor.getString(_cursorIndexOfExtra2);
            _item.setHasAtMessage(_tmpHasAtMessage);
            final String _tmpExtra3;
            _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
            _item.setExtra3(_tmpExtra3);
            final String _tmpExtra4;
            _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
            _item.setExtra4(_tmpExtra4);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor per run; the statement remains for later reruns.
          _cursor.close();
        }
      }

      // Releases the pooled statement only when the Callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData view of one chat by uid. It re-queries on every chat_table change and emits null
  // while no matching row exists.
  @Override
  public LiveData<ChatEntity> loadChatByUid(final String uid) {
    final String _sql = "SELECT * FROM chat_table WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds SQL NULL; uid = NULL never evaluates to true, so the LiveData emits null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Invalidation is per table, not per row, so a write to any chat causes this single-row query
    // to run again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_table"}, false, new Callable<ChatEntity>() {
      @Override
      public ChatEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final ChatEntity _result;
          // Only the first row is mapped; if several rows shared a uid, the rest would be ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            _result = new ChatEntity(_tmpData);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _result.setNickname(_tmpNickname);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.setAvatar(_tmpAvatar);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _result.setChatType(_tmpChatType);
            final boolean _tmpCanSort;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanSort);
            _tmpCanSort = _tmp != 0;
            _result.setCanSort(_tmpCanSort);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _result.setSort(_tmpSort);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _result.setLastTime(_tmpLastTime);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDraft;
            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
            _result.setDraft(_tmpDraft);
            final int _tmpChatRelationType;
            _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
            _result.setChatRelationType(_tmpChatRelationType);
            final String _tmpNoDisturb;
            _tmpNoDisturb = _cursor.getString(_cursorIndexOfExtra);
            _result.setNoDisturb(_tmpNoDisturb);
            final String _tmpHasAtMessage;
            _tmpHasAtMessage = _cursor.getString(_cursorIndexOfExtra2);
            _result.setHasAtMessage(_tmpHasAtMessage);
            final String _tmpExtra3;
            _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
            _result.setExtra3(_tmpExtra3);
            final String _tmpExtra4;
            _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
            _result.setExtra4(_tmpExtra4);
          } else {
            // No row maps to a null emission, not an exception, so observers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, and the statement is kept for future
          // invalidations.
          _cursor.close();
        }
      }

      // The statement is freed when the Callable is collected, as with the other LiveData readers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking single-row lookup run on the calling thread; it returns null when no row has the uid.
  @Override
  public ChatEntity findByUid(final String uid) {
    final String _sql = "SELECT * FROM chat_table WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The arguments are bound first; the suspending-transaction guard is then checked just before
    // the query touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
      final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final ChatEntity _result;
      // moveToFirst returns false on an empty cursor, which leads to the null branch below.
      if (_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new ChatEntity(_tmpData);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpChatType;
        _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        _result.setChatType(_tmpChatType);
        final boolean _tmpCanSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanSort);
        _tmpCanSort = _tmp != 0;
        _result.setCanSort(_tmpCanSort);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _result.setLastTime(_tmpLastTime);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpDraft;
        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
        _result.setDraft(_tmpDraft);
        final int _tmpChatRelationType;
        _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
        _result.setChatRelationType(_tmpChatRelationType);
        final String _tmpNoDisturb;
        _tmpNoDisturb = _cursor.getString(_cursorIndexOfExtra);
        _result.setNoDisturb(_tmpNoDisturb);
        final String _tmpHasAtMessage;
        _tmpHasAtMessage = _cursor.getString(_cursorIndexOfExtra2);
        _result.setHasAtMessage(_tmpHasAtMessage);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _result.setExtra4(_tmpExtra4);
      } else {
        // Absent uid, and null uid, both end here and return null.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and then releases the statement in finally, so both are freed even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking read of every chat whose uid passes the numeric filter, with no relation-type filter,
  // no paging and no ORDER BY, so row order is left to SQLite.
  @Override
  public List<ChatEntity> loadAllListNot0(final String systemNotice) {
    // uid + 0 forces SQLite to treat the text uid as a number: "1500" becomes 1500 and passes,
    // "999" fails, and text without a leading number converts to 0 and fails.
    final String _sql = "SELECT * FROM chat_table WHERE uid != 0 and uid != ? and uid + 0 > 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null systemNotice makes uid != NULL evaluate to NULL, so the WHERE never holds and the
    // result is an empty list.
    if (systemNotice == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, systemNotice);
    }
    // Guard runs after binding and before the query, as in the other blocking readers.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
      final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list is preallocated from the row count; an empty table returns an empty list, not
      // null.
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatEntity _item;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        // data goes to the constructor and all remaining fields are copied through setters.
        _item = new ChatEntity(_tmpData);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpChatType;
        _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        _item.setChatType(_tmpChatType);
        final boolean _tmpCanSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanSort);
        _tmpCanSort = _tmp != 0;
        _item.setCanSort(_tmpCanSort);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _item.setLastTime(_tmpLastTime);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpDraft;
        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
        _item.setDraft(_tmpDraft);
        final int _tmpChatRelationType;
        _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
        _item.setChatRelationType(_tmpChatRelationType);
        final String _tmpNoDisturb;
        // extra to noDisturb and extra2 to hasAtMessage, the same mapping as every writer.
        _tmpNoDisturb = _cursor.getString(_cursorIndexOfExtra);
        _item.setNoDisturb(_tmpNoDisturb);
        final String _tmpHasAtMessage;
        _tmpHasAtMessage = _cursor.getString(_cursorIndexOfExtra2);
        _item.setHasAtMessage(_tmpHasAtMessage);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _item.setExtra4(_tmpExtra4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the statement immediately, because this result is not observed or rerun.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking read with no paging or ordering. When isGirl is true, the trailing OR ? makes every
  // row match; when false, only rows with relation type 0 or 1 are returned.
  @Override
  public List<ChatEntity> loadAllList(final boolean isGirl) {
    // The OR chain has no AND, so precedence does not affect it: relation = 1, relation = 0, or
    // the bound flag.
    final String _sql = "SELECT * FROM chat_table WHERE chat_relation_type = 1 or chat_relation_type = 0 or ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound as 1 or 0; in the WHERE clause, 1 is true and 0 is false.
    _tmp = isGirl ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Checked after binding and before the query runs on this thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
      final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Capacity comes from getCount; with isGirl true this equals the number of rows in
      // chat_table.
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatEntity _item;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new ChatEntity(_tmpData);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpChatType;
        _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        _item.setChatType(_tmpChatType);
        final boolean _tmpCanSort;
        // Named _tmp_1 because _tmp is already declared in this method's scope for the isGirl
        // binding.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCanSort);
        // Nonzero stored value becomes true, the same rule as the other readers.
        _tmpCanSort = _tmp_1 != 0;
        _item.setCanSort(_tmpCanSort);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _item.setLastTime(_tmpLastTime);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpDraft;
        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
        _item.setDraft(_tmpDraft);
        final int _tmpChatRelationType;
        _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
        _item.setChatRelationType(_tmpChatRelationType);
        final String _tmpNoDisturb;
        _tmpNoDisturb = _cursor.getString(_cursorIndexOfExtra);
        _item.setNoDisturb(_tmpNoDisturb);
        final String _tmpHasAtMessage;
        _tmpHasAtMessage = _cursor.getString(_cursorIndexOfExtra2);
        _item.setHasAtMessage(_tmpHasAtMessage);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _item.setExtra4(_tmpExtra4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor first, then statement, both in finally so a mapping exception still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  // Paged LiveData over rows with relation type 2 only, ordered by sort and then last_time, both
  // descending, and recomputed on every chat_table change.
  @Override
  public LiveData<List<ChatEntity>> loadAllAggregation(final int page, final int pageSize) {
    // OFFSET (page - 1) * pageSize, so page numbering starts at 1 as in loadAll.
    final String _sql = "SELECT * FROM chat_table WHERE chat_relation_type = 2 ORDER BY  sort DESC, last_time DESC LIMIT ? OFFSET (? -1) * ?";
    // Three placeholders: LIMIT, then page and pageSize for the OFFSET expression.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Binding order follows the SQL. For example, page 3 with pageSize 10 gives LIMIT 10 OFFSET (3
    // -1) * 10 = 20, which means rows 21 to 30.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    // Observes chat_table, so changes to rows of any relation type trigger a rerun, even though
    // only type 2 rows are returned.
    return __db.getInvalidationTracker().createLiveData(new String[]{"chat_table"}, false, new Callable<List<ChatEntity>>() {
      @Override
      public List<ChatEntity> call() throws Exception {
        // Reuses the statement bound above on every invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
          final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // A new list per run; an empty page yields an empty list.
          final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatEntity _item;
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            // The data column feeds the constructor, as in all readers.
            _item = new ChatEntity(_tmpData);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpChatType;
            _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
            final boolean _tmpCanSort;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanSort);
            _tmpCanSort = _tmp != 0;
            _item.setCanSort(_tmpCanSort);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item.setUpdatedAt(_tmpUpdatedAt);
            final String _tmpDraft;
            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
            _item.setDraft(_tmpDraft);
            final int _tmpChatRelationType;
            _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
            _item.setChatRelationType(_tmpChatRelationType);
            final String _tmpNoDisturb;
            // extra to noDisturb and extra2 to hasAtMessage.
            _tmpNoDisturb = _cursor.getString(_cursorIndexOfExtra);
            _item.setNoDisturb(_tmpNoDisturb);
            final String _tmpHasAtMessage;
            _tmpHasAtMessage = _cursor.getString(_cursorIndexOfExtra2);
            _item.setHasAtMessage(_tmpHasAtMessage);
            final String _tmpExtra3;
            _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
            _item.setExtra3(_tmpExtra3);
            final String _tmpExtra4;
            _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
            _item.setExtra4(_tmpExtra4);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed each run, and the statement is kept for reruns.
          _cursor.close();
        }
      }

      // The pooled statement is returned when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of all relation type 2 rows, with no paging and no ORDER BY.
  @Override
  public List<ChatEntity> loadAllListAggregation() {
    final String _sql = "SELECT * FROM chat_table WHERE chat_relation_type = 2";
    // No placeholders, so the statement is acquired with zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if called while a suspending transaction is active on this database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
      final int _cursorIndexOfCanSort = CursorUtil.getColumnIndexOrThrow(_cursor, "can_sort");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
      final int _cursorIndexOfChatRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_relation_type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // An empty result gives an empty list rather than null.
      final List<ChatEntity> _result = new ArrayList<ChatEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatEntity _item;
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        // Constructor receives the data column; the other fields follow through setters.
        _item = new ChatEntity(_tmpData);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpChatType;
        _tmpChatType = _cursor.getString(_cursorIndexOfChatType);
        _item.setChatType(_tmpChatType);
        final boolean _tmpCanSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanSort);
        _tmpCanSort = _tmp != 0;
        _item.setCanSort(_tmpCanSort);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _item.setLastTime(_tmpLastTime);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdatedAt(_tmpUpdatedAt);
        final String _tmpDraft;
        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
        _item.setDraft(_tmpDraft);
        final int _tmpChatRelationType;
        _tmpChatRelationType = _cursor.getInt(_cursorIndexOfChatRelationType);
        _item.setChatRelationType(_tmpChatRelationType);
        final String _tmpNoDisturb;
        // Column extra again maps to noDisturb and extra2 to hasAtMessage.
        _tmpNoDisturb = _cursor.getString(_cursorIndexOfExtra);
        _item.setNoDisturb(_tmpNoDisturb);
        final String _tmpHasAtMessage;
        _tmpHasAtMessage = _cursor.getString(_cursorIndexOfExtra2);
        _item.setHasAtMessage(_tmpHasAtMessage);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _item.setExtra4(_tmpExtra4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the statement in finally, so both are freed even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
