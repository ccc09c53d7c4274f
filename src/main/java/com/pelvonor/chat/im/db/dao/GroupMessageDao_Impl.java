/*
 * Stores and reads GroupMessageEntity rows in group_message_table through a Room database. The
 * constructor builds three statement adapters once: insert-or-replace, delete by chat_text_id, and
 * a full-row update keyed by chat_text_id. Each write method wraps one adapter call in a
 * transaction. Each read binds its arguments into a pooled RoomSQLiteQuery, runs it, and rebuilds
 * entities column by column, passing the state column through the shared MessageStateConverter in
 * both directions. The blocking reads release their query in a finally block, while loadAllByUid
 * returns LiveData that Room re-runs whenever group_message_table changes. The reads filter del
 * and state differently, so a row one lookup hides can still come back from another.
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

import com.pelvonor.chat.im.db.converter.MessageStateConverter;
import com.pelvonor.chat.im.db.entity.GroupMessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements GroupMessageDao against a single RoomDatabase. Besides that database, the class holds
 * only three adapters and one converter, all set once at construction, so no per-call state is
 * kept between method calls. The annotation silences unchecked and deprecation warnings across the
 * whole class rather than at individual statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupMessageDao_Impl implements GroupMessageDao {
  // Every transaction, query, guard check and invalidation-tracker lookup in this class goes
  // through this database. It is fixed when the instance is constructed.
  private final RoomDatabase __db;

  // Wraps the INSERT OR REPLACE statement. Room's insertion adapter executes that SQL once for
  // each entity it is handed, calling bind below to fill the 21 placeholders from that entity's
  // getters.
  private final EntityInsertionAdapter<GroupMessageEntity> __insertionAdapterOfGroupMessageEntity;

  // One instance is shared by both directions of the mapping. The insert and update binders turn
  // the entity's state into an Integer through toOrdinal, and every read turns the stored Integer
  // back through toMessageState. The number kept in the state column is therefore whatever
  // toOrdinal returns, and the state = 0 filters in the queries below depend on that mapping.
  private final MessageStateConverter __messageStateConverter = new MessageStateConverter();

  // Binds only chat_text_id. Deletion therefore matches rows by that column alone, and every other
  // field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<GroupMessageEntity> __deletionAdapterOfGroupMessageEntity;

  // Rewrites all 21 columns of the row whose chat_text_id equals the entity's own. The same
  // chat_text_id value is bound both in the SET list and as the WHERE key.
  private final EntityDeletionOrUpdateAdapter<GroupMessageEntity> __updateAdapterOfGroupMessageEntity;

  // Creates the three write adapters against the given database. No SQL is executed here:
  // statements run only when the write methods below hand entities to these adapters.
  public GroupMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Instances are anonymous subclasses that supply the SQL text through createQuery and the
    // per-entity binding through bind.
    this.__insertionAdapterOfGroupMessageEntity = new EntityInsertionAdapter<GroupMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used below: chat_text_id is 1,
        // created_at_ms is 6, state is 8, del is 9 and data is 21. With OR REPLACE, a row that
        // would break a uniqueness constraint makes SQLite delete the clashing row and then insert
        // the new one. So inserting an entity whose key already exists overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `group_message_table` (`chat_text_id`,`local_msg_id`,`msg_uid`,`uid`,`to_uid`,`created_at_ms`,`staff_nickname`,`state`,`del`,`nickname`,`avatar`,`to_nickname`,`to_avatar`,`group_nickname`,`role`,`tag`,`extra`,`extra2`,`extra3`,`extra4`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMessageEntity value) {
        if (value.getChatTextId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatTextId());
        }
        if (value.getLocalMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalMsgId());
        }
        if (value.getMsgUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsgUid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
        if (value.getToUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToUid());
        }
        // created_at_ms is bound with bindLong straight from the getter, with no null branch. This
        // path never writes NULL into that column, which matches the reads taking it with getLong
        // and no isNull check.
        stmt.bindLong(6, value.getCreatedAtMs());
        if (value.getStaffNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStaffNickname());
        }
        final Integer _tmp;
        // The state is converted before binding. A null result from toOrdinal stores NULL. A NULL
        // state never matches the state = 0 filters used by findIdsByUid and
        // findFirstNormalMessageByUid.
        _tmp = __messageStateConverter.toOrdinal(value.getState());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // del is bound with no null branch, like created_at_ms. The reads treat this column
        // differently: loadAllByUid and findMessageByMsgId keep only del = 0, while
        // findFirstNormalMessageByUid and the two findLast lookups exclude only del = 1.
        stmt.bindLong(9, value.getDel());
        if (value.getNickname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAvatar());
        }
        if (value.getToNickname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getToNickname());
        }
        if (value.getToAvatar() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToAvatar());
        }
        if (value.getGroupNickname() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupNickname());
        }
        if (value.getRole() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRole());
        }
        if (value.getTag() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTag());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtra());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getExtra4());
        }
        // data is bound last, at index 21, to match its place at the end of the column list. On
        // the read side it is consumed first, as the entity's constructor argument.
        if (value.getData() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getData());
        }
      }
    };
    // Used by delete and deleteMessages. Room's handle and handleMultiple call bind for each
    // entity and then execute the DELETE.
    this.__deletionAdapterOfGroupMessageEntity = new EntityDeletionOrUpdateAdapter<GroupMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // A null chat_text_id binds NULL. Because chat_text_id = NULL is never true in SQL, such
        // an entity deletes nothing.
        return "DELETE FROM `group_message_table` WHERE `chat_text_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMessageEntity value) {
        // The DELETE has only placeholder 1, so no other getter is called for deletion.
        if (value.getChatTextId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatTextId());
        }
      }
    };
    // Used by update and updates. It shares the insert adapter's column mapping and adds a
    // twenty-second placeholder for the key.
    this.__updateAdapterOfGroupMessageEntity = new EntityDeletionOrUpdateAdapter<GroupMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 21 are the new values, in the same order as the INSERT, and parameter 22
        // is the WHERE key. With OR REPLACE, if the new values would clash with another row's
        // uniqueness constraint, that other row is deleted rather than the update being aborted.
        // If no row has this chat_text_id, the statement changes nothing and inserts nothing.
        return "UPDATE OR REPLACE `group_message_table` SET `chat_text_id` = ?,`local_msg_id` = ?,`msg_uid` = ?,`uid` = ?,`to_uid` = ?,`created_at_ms` = ?,`staff_nickname` = ?,`state` = ?,`del` = ?,`nickname` = ?,`avatar` = ?,`to_nickname` = ?,`to_avatar` = ?,`group_nickname` = ?,`role` = ?,`tag` = ?,`extra` = ?,`extra2` = ?,`extra3` = ?,`extra4` = ?,`data` = ? WHERE `chat_text_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMessageEntity value) {
        // Indexes 1 to 21 are bound exactly as in the insert adapter, so an entity is written the
        // same way whichever path it takes.
        if (value.getChatTextId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatTextId());
        }
        if (value.getLocalMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalMsgId());
        }
        if (value.getMsgUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsgUid());
        }
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
        if (value.getToUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToUid());
        }
        stmt.bindLong(6, value.getCreatedAtMs());
        if (value.getStaffNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStaffNickname());
        }
        // This is the same converter call the insert binder makes, so insert and update store the
        // same number for a given state.
        final Integer _tmp;
        _tmp = __messageStateConverter.toOrdinal(value.getState());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        stmt.bindLong(9, value.getDel());
        if (value.getNickname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAvatar());
        }
        if (value.getToNickname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getToNickname());
        }
        if (value.getToAvatar() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToAvatar());
        }
        if (value.getGroupNickname() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupNickname());
        }
        if (value.getRole() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRole());
        }
        if (value.getTag() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTag());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtra());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getExtra4());
        }
        if (value.getData() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getData());
        }
        // The key is bound a second time, at 22, for the WHERE clause. Since this is the same
        // value placed at SET index 1, an update can never change a row's chat_text_id; it can
        // only locate the row by it. For example, an entity with chatTextId "a" rewrites the row
        // keyed "a" and leaves its key "a".
        if (value.getChatTextId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getChatTextId());
        }
      }
    };
  }

  // Inserts one message, or overwrites the row it clashes with, inside its own transaction.
  @Override
  public void insert(final GroupMessageEntity message) {
    // This is Room's guard for blocking calls. It throws IllegalStateException when a suspending
    // Room transaction is open and this thread is not inside a transaction, so blocking work
    // cannot run beside it. The same check precedes every blocking method below.
    __db.assertNotSuspendingTransaction();
    // The adapter call runs between beginTransaction and endTransaction. A failure inside it
    // therefore leaves the table as it was before the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMessageEntity.insert(message);
      // This line is reached only if the insert did not throw. Marking the transaction successful
      // is what lets endTransaction commit instead of rolling back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, whether the insert succeeded or threw, so the transaction
      // is always closed on this thread. It commits only when the transaction was marked
      // successful.
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction. If any element's insert throws, the rollback
  // discards every element of the list, including the ones already written. An empty list opens
  // and commits an empty transaction, changing nothing.
  @Override
  public void insertAll(final List<GroupMessageEntity> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter executes the statement once per element, in list order. Under OR REPLACE, when
      // two entities share a key the later one wins; for example, inserting [a with data v1, a
      // with data v2] leaves row a holding v2.
      __insertionAdapterOfGroupMessageEntity.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose chat_text_id matches the entity, in its own transaction. All other
  // fields of the argument are irrelevant.
  @Override
  public void delete(final GroupMessageEntity message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE removed, but that count is dropped here. Callers
      // cannot tell whether any row matched.
      __deletionAdapterOfGroupMessageEntity.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given entity by chat_text_id inside one shared transaction. A failure on any
  // element rolls back the deletions already made. Calling it with no arguments changes nothing.
  @Override
  public void deleteMessages(final GroupMessageEntity... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each array element, in array order, on the same
      // prepared statement.
      __deletionAdapterOfGroupMessageEntity.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all columns of the row keyed by the entity's chat_text_id, in its own transaction.
  // If no row has that key, nothing changes.
  @Override
  public void update(final GroupMessageEntity message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count that handle returns is discarded, so an update that
      // matched no row looks the same as one that did.
      __updateAdapterOfGroupMessageEntity.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the updates in array order within one transaction. If two elements share a
  // chat_text_id, the later one's values are what remain, and one failure rolls back the whole
  // batch.
  @Override
  public void updates(final GroupMessageEntity... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is bound with the same 22-placeholder layout and executed on the same
      // prepared statement.
      __updateAdapterOfGroupMessageEntity.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one page of the messages for msg_uid that have del = 0, oldest first within the page,
  // as LiveData. Room refreshes the LiveData whenever group_message_table is written. The work
  // happens on Room's executor, not on the calling thread.
  @Override
  public LiveData<List<GroupMessageEntity>> loadAllByUid(final String uid, final int page,
      final int pageSize) {
    // The inner query picks the page by counting back from the newest row: it sorts descending,
    // skips (page - 1) * pageSize rows and takes pageSize rows. The outer query then re-sorts that
    // slice ascending. For example, page 2 with pageSize 20 skips the newest 20 rows and returns
    // the next 20, ordered oldest to newest. Page 1 skips nothing and returns the newest pageSize
    // rows.
    final String _sql = "SELECT * FROM ( SELECT * FROM group_message_table WHERE msg_uid = ? AND del = 0 ORDER BY created_at_ms DESC LIMIT ? OFFSET (? -1) * ? ) as temp_table ORDER BY created_at_ms ASC";
    // The query declares four placeholders: uid, the LIMIT, and the page and pageSize that appear
    // inside the OFFSET expression.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null uid binds NULL. Since msg_uid = NULL is never true in SQL, the LiveData then always
    // delivers an empty list.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The bind order follows the placeholders: index 2 is the LIMIT, index 3 is the page, and
    // index 4 is the multiplier in the OFFSET. pageSize is bound twice because it appears twice in
    // the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, page);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    // Room runs the Callable when the LiveData becomes active and again after each invalidation of
    // group_message_table, delivering a fresh list each time. The false argument means the
    // Callable is not wrapped in a transaction. The captured statement is reused on every run, so
    // it is not released after each query the way it is in the blocking reads.
    return __db.getInvalidationTracker().createLiveData(new String[]{"group_message_table"}, false, new Callable<List<GroupMessageEntity>>() {
      @Override
      public List<GroupMessageEntity> call() throws Exception {
        // The Callable runs on Room's executor, so no assertNotSuspendingTransaction check
        // precedes it. The query is run without copying the cursor and without a cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, not once per row.
          // getColumnIndexOrThrow throws if a column is absent, so a table missing any of the 21
          // columns makes the whole run fail rather than return partly filled entities.
          final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
          final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
          final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
          final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
          final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
          final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
          final int _cursorIndexOfGroupNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nickname");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // The list is presized from the cursor's row count. It stays empty, not null, when no
          // row matches.
          final List<GroupMessageEntity> _result = new ArrayList<GroupMessageEntity>(_cursor.getCount());
          // One entity is built per row, in cursor order, which here is the outer query's
          // ascending created_at_ms order.
          while(_cursor.moveToNext()) {
            final GroupMessageEntity _item;
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            // data is read first because GroupMessageEntity is built through its one-argument
            // constructor taking data. Every remaining column is then copied in through setters.
            _item = new GroupMessageEntity(_tmpData);
            final String _tmpChatTextId;
            if (_cursor.isNull(_cursorIndexOfChatTextId)) {
              _tmpChatTextId = null;
            } else {
              _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
            }
            _item.setChatTextId(_tmpChatTextId);
            final String _tmpLocalMsgId;
            if (_cursor.isNull(_cursorIndexOfLocalMsgId)) {
              _tmpLocalMsgId = null;
            } else {
              _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
            }
            _item.setLocalMsgId(_tmpLocalMsgId);
            final String _tmpMsgUid;
            if (_cursor.isNull(_cursorIndexOfMsgUid)) {
              _tmpMsgUid = null;
            } else {
              _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
            }
            _item.setMsgUid(_tmpMsgUid);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            _item.setUid(_tmpUid);
            final String _tmpToUid;
            if (_cursor.isNull(_cursorIndexOfToUid)) {
              _tmpToUid = null;
            } else {
              _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
            }
            _item.setToUid(_tmpToUid);
            final long _tmpCreatedAtMs;
            // created_at_ms is read with getLong and no isNull check, mirroring the write side,
            // which never binds NULL there.
            _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
            _item.setCreatedAtMs(_tmpCreatedAtMs);
            final String _tmpStaffNickname;
            if (_cursor.isNull(_cursorIndexOfStaffNickname)) {
              _tmpStaffNickname = null;
            } else {
              _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
            }
            _item.setStaffNickname(_tmpStaffNickname);
            // The state is read as a nullable Integer, so a NULL column stays distinct from 0 when
            // it is handed to toMessageState.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfState);
            }
            _item.setState(__messageStateConverter.toMessageState(_tmp));
            final int _tmpDel;
            // del is read with getInt and no isNull check, matching how bind always writes a
            // number.
            _tmpDel = _cursor.getInt(_cursorIndexOfDel);
            _item.setDel(_tmpDel);
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            _item.setAvatar(_tmpAvatar);
            final String _tmpToNickname;
            if (_cursor.isNull(_cursorIndexOfToNickname)) {
              _tmpToNickname = null;
            } else {
              _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
            }
            _item.setToNickname(_tmpToNickname);
            final String _tmpToAvatar;
            if (_cursor.isNull(_cursorIndexOfToAvatar)) {
              _tmpToAvatar = null;
            } else {
              _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
            }
            _item.setToAvatar(_tmpToAvatar);
            final String _tmpGroupNickname;
            if (_cursor.isNull(_cursorIndexOfGroupNickname)) {
              _tmpGroupNickname = null;
            } else {
              _tmpGroupNickname = _cursor.getString(_cursorIndexOfGroupNickname);
            }
            _item.setGroupNickname(_tmpGroupNickname);
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            _item.setRole(_tmpRole);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            _item.setExtra(_tmpExtra);
            final String _tmpExtra2;
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _tmpExtra2 = null;
            } else {
              _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
            }
            _item.setExtra2(_tmpExtra2);
            final String _tmpExtra3;
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _tmpExtra3 = null;
            } else {
              _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
            }
            _item.setExtra3(_tmpExtra3);
            final String _tmpExtra4;
            if (_cursor.isNull(_cursorIndexOfExtra4)) {
              _tmpExtra4 = null;
            } else {
              _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
            }
            _item.setExtra4(_tmpExtra4);
            _result.add(_item);
          }
          // The caller receives a new list on each run. This run's entities are not reused by
          // later runs.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay valid for the next
          // invalidation-triggered run.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this Callable is garbage-collected. Until then
      // it stays out of RoomSQLiteQuery's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of every row for msg_uid, oldest first. It applies no del or state filter, so
  // rows hidden from loadAllByUid, findMessageByMsgId and the findFirst/findLast lookups still
  // appear here.
  @Override
  public List<GroupMessageEntity> findListByUid(final String uid) {
    // ORDER BY with no direction sorts ascending. Rows with equal created_at_ms come back in an
    // order SQL leaves unspecified, and a null uid yields an empty list.
    final String _sql = "SELECT * FROM group_message_table WHERE msg_uid = ? ORDER BY created_at_ms";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread and returns a cursor over the full result.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfGroupNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nickname");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // The list is presized from the row count; with no matching rows an empty list is returned,
      // not null.
      final List<GroupMessageEntity> _result = new ArrayList<GroupMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMessageEntity _item;
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        // The same constructor-first mapping as in loadAllByUid: data goes through the constructor
        // and the other columns through setters.
        _item = new GroupMessageEntity(_tmpData);
        final String _tmpChatTextId;
        if (_cursor.isNull(_cursorIndexOfChatTextId)) {
          _tmpChatTextId = null;
        } else {
          _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        }
        _item.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        if (_cursor.isNull(_cursorIndexOfLocalMsgId)) {
          _tmpLocalMsgId = null;
        } else {
          _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        }
        _item.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        if (_cursor.isNull(_cursorIndexOfMsgUid)) {
          _tmpMsgUid = null;
        } else {
          _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        }
        _item.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpToUid;
        if (_cursor.isNull(_cursorIndexOfToUid)) {
          _tmpToUid = null;
        } else {
          _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        }
        _item.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _item.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        if (_cursor.isNull(_cursorIndexOfStaffNickname)) {
          _tmpStaffNickname = null;
        } else {
          _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        }
        _item.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        // The stored ordinal, or null, is converted back with the shared converter. This keeps the
        // read symmetric with toOrdinal in the binders.
        _item.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _item.setDel(_tmpDel);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        if (_cursor.isNull(_cursorIndexOfToNickname)) {
          _tmpToNickname = null;
        } else {
          _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        }
        _item.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        if (_cursor.isNull(_cursorIndexOfToAvatar)) {
          _tmpToAvatar = null;
        } else {
          _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        }
        _item.setToAvatar(_tmpToAvatar);
        final String _tmpGroupNickname;
        if (_cursor.isNull(_cursorIndexOfGroupNickname)) {
          _tmpGroupNickname = null;
        } else {
          _tmpGroupNickname = _cursor.getString(_cursorIndexOfGroupNickname);
        }
        _item.setGroupNickname(_tmpGroupNickname);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _item.setRole(_tmpRole);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _item.setTag(_tmpTag);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(_tmpExtra);
        final String _tmpExtra2;
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _tmpExtra2 = null;
        } else {
          _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        _item.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _tmpExtra3 = null;
        } else {
          _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        _item.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _tmpExtra4 = null;
        } else {
          _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        _item.setExtra4(_tmpExtra4);
        _result.add(_item);
      }
      // The list holds every matching row, with no limit, so its size grows with the whole
      // conversation.
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool in finally, whether the
      // mapping succeeded or threw. The statement must not be touched after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking read of up to 30 chat_text_id values for msg_uid whose created_at_ms is strictly
  // after sync_time and whose state is 0, oldest first.
  @Override
  public List<String> findIdsByUid(final String uid, final long sync_time) {
    // Example: with sync_time 1000, a row at 1000 is excluded and a row at 1001 is included. If 45
    // rows qualify, only the 30 oldest come back. state = 0 also excludes rows whose state is
    // NULL.
    final String _sql = "SELECT chat_text_id FROM group_message_table WHERE msg_uid = ? AND created_at_ms > ? AND state = 0 ORDER BY created_at_ms limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // sync_time is bound as a long to placeholder 2, comparing directly against the millisecond
    // column.
    _statement.bindLong(_argIndex, sync_time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from the row count, so with no qualifying rows it is empty rather
      // than null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      // Only one column is selected, so index 0 addresses it directly and no name lookup is
      // needed.
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL chat_text_id is added as null rather than skipped, so the list size always equals
        // the number of rows returned.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the oldest row for msg_uid whose del is not 1 and whose state is 0, or null if there
  // is none.
  @Override
  public GroupMessageEntity findFirstNormalMessageByUid(final String uid) {
    // del != 1 keeps rows with del 0 or any value other than 1. For example, a row with del 2
    // passes here but is dropped by loadAllByUid's del = 0 filter. A NULL state never equals 0, so
    // such rows are skipped.
    final String _sql = "SELECT * FROM group_message_table WHERE msg_uid = ? and del != 1 AND state = 0 ORDER BY created_at_ms ASC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfGroupNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nickname");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final GroupMessageEntity _result;
      // LIMIT 1 allows at most one row. moveToFirst returns false when there is none, which leads
      // to the null result.
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        // The single row is mapped with the same constructor-then-setters sequence used for lists.
        _result = new GroupMessageEntity(_tmpData);
        final String _tmpChatTextId;
        if (_cursor.isNull(_cursorIndexOfChatTextId)) {
          _tmpChatTextId = null;
        } else {
          _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        }
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        if (_cursor.isNull(_cursorIndexOfLocalMsgId)) {
          _tmpLocalMsgId = null;
        } else {
          _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        }
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        if (_cursor.isNull(_cursorIndexOfMsgUid)) {
          _tmpMsgUid = null;
        } else {
          _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        }
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        if (_cursor.isNull(_cursorIndexOfToUid)) {
          _tmpToUid = null;
        } else {
          _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        }
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        if (_cursor.isNull(_cursorIndexOfStaffNickname)) {
          _tmpStaffNickname = null;
        } else {
          _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        }
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        // The state here is always the value toMessageState returns for 0, since the query admits
        // only rows whose state is 0.
        _result.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        if (_cursor.isNull(_cursorIndexOfToNickname)) {
          _tmpToNickname = null;
        } else {
          _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        }
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        if (_cursor.isNull(_cursorIndexOfToAvatar)) {
          _tmpToAvatar = null;
        } else {
          _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        }
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpGroupNickname;
        if (_cursor.isNull(_cursorIndexOfGroupNickname)) {
          _tmpGroupNickname = null;
        } else {
          _tmpGroupNickname = _cursor.getString(_cursorIndexOfGroupNickname);
        }
        _result.setGroupNickname(_tmpGroupNickname);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _result.setRole(_tmpRole);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.setTag(_tmpTag);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _tmpExtra2 = null;
        } else {
          _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _tmpExtra3 = null;
        } else {
          _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _tmpExtra4 = null;
        } else {
          _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        _result.setExtra4(_tmpExtra4);
      } else {
        // Null signals that no row matched. It is not an error, and callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest row for msg_uid whose del is not 1, whatever its state, or null if there is
  // none.
  @Override
  public GroupMessageEntity findLastMessageByUid(final String uid) {
    // DESC LIMIT 1 selects the row with the largest created_at_ms. If several rows share that
    // maximum, SQL does not specify which one is returned.
    final String _sql = "SELECT * FROM group_message_table WHERE msg_uid = ? and del != 1 ORDER BY created_at_ms DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfGroupNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nickname");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final GroupMessageEntity _result;
      // moveToFirst is false only when no row for msg_uid survives the del filter.
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result = new GroupMessageEntity(_tmpData);
        final String _tmpChatTextId;
        if (_cursor.isNull(_cursorIndexOfChatTextId)) {
          _tmpChatTextId = null;
        } else {
          _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        }
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        if (_cursor.isNull(_cursorIndexOfLocalMsgId)) {
          _tmpLocalMsgId = null;
        } else {
          _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        }
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        if (_cursor.isNull(_cursorIndexOfMsgUid)) {
          _tmpMsgUid = null;
        } else {
          _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        }
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        if (_cursor.isNull(_cursorIndexOfToUid)) {
          _tmpToUid = null;
        } else {
          _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        }
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        if (_cursor.isNull(_cursorIndexOfStaffNickname)) {
          _tmpStaffNickname = null;
        } else {
          _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        }
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        // Unlike findFirstNormalMessageByUid, this lookup does not filter on state, so any stored
        // state can come back here, including null.
        _result.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        if (_cursor.isNull(_cursorIndexOfToNickname)) {
          _tmpToNickname = null;
        } else {
          _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        }
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        if (_cursor.isNull(_cursorIndexOfToAvatar)) {
          _tmpToAvatar = null;
        } else {
          _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        }
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpGroupNickname;
        if (_cursor.isNull(_cursorIndexOfGroupNickname)) {
          _tmpGroupNickname = null;
        } else {
          _tmpGroupNickname = _cursor.getString(_cursorIndexOfGroupNickname);
        }
        _result.setGroupNickname(_tmpGroupNickname);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _result.setRole(_tmpRole);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.setTag(_tmpTag);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _tmpExtra2 = null;
        } else {
          _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _tmpExtra3 = null;
        } else {
          _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _tmpExtra4 = null;
        } else {
          _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        _result.setExtra4(_tmpExtra4);
      } else {
        // Returns null both when msg_uid has no rows and when all of its rows have del 1.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest row for msg_uid whose del is not 1 and whose chat_text_id differs from
  // msgId, or null.
  @Override
  public GroupMessageEntity findLastMessageByUidAndMsgId(final String uid, final String msgId) {
    // Example: given rows a at 300 and b at 200 for the same msg_uid, passing msgId "a" returns b.
    // A null msgId makes chat_text_id != NULL unknown for every row, so nothing is returned. Rows
    // whose own chat_text_id is NULL are never returned either.
    final String _sql = "SELECT * FROM group_message_table WHERE msg_uid = ? and del != 1 and chat_text_id != ? ORDER BY created_at_ms DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // msgId goes to placeholder 2, the exclusion key. Swapping the two arguments would search by
    // the wrong columns without raising any error.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfGroupNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nickname");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final GroupMessageEntity _result;
      // When no other row qualifies, for example when msgId is the only row left for msg_uid, the
      // result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result = new GroupMessageEntity(_tmpData);
        final String _tmpChatTextId;
        if (_cursor.isNull(_cursorIndexOfChatTextId)) {
          _tmpChatTextId = null;
        } else {
          _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        }
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        if (_cursor.isNull(_cursorIndexOfLocalMsgId)) {
          _tmpLocalMsgId = null;
        } else {
          _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        }
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        if (_cursor.isNull(_cursorIndexOfMsgUid)) {
          _tmpMsgUid = null;
        } else {
          _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        }
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        if (_cursor.isNull(_cursorIndexOfToUid)) {
          _tmpToUid = null;
        } else {
          _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        }
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        if (_cursor.isNull(_cursorIndexOfStaffNickname)) {
          _tmpStaffNickname = null;
        } else {
          _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        }
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        if (_cursor.isNull(_cursorIndexOfToNickname)) {
          _tmpToNickname = null;
        } else {
          _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        }
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        if (_cursor.isNull(_cursorIndexOfToAvatar)) {
          _tmpToAvatar = null;
        } else {
          _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        }
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpGroupNickname;
        if (_cursor.isNull(_cursorIndexOfGroupNickname)) {
          _tmpGroupNickname = null;
        } else {
          _tmpGroupNickname = _cursor.getString(_cursorIndexOfGroupNickname);
        }
        _result.setGroupNickname(_tmpGroupNickname);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _result.setRole(_tmpRole);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.setTag(_tmpTag);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _tmpExtra2 = null;
        } else {
          _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _tmpExtra3 = null;
        } else {
          _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _tmpExtra4 = null;
        } else {
          _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        _result.setExtra4(_tmpExtra4);
      } else {
        // A null result does not tell the caller whether msg_uid had no rows or only the excluded
        // one.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row whose chat_text_id equals msgId and whose del is 0, or null.
  @Override
  public GroupMessageEntity findMessageByMsgId(final String msgId) {
    // There is no LIMIT. If several rows shared the id, only the first the cursor returns would be
    // used. A row with any non-zero del gives the same null as a missing row.
    final String _sql = "SELECT * FROM group_message_table WHERE chat_text_id = ? AND del = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null msgId binds NULL, which matches no row through =, so the method returns null.
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChatTextId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_text_id");
      final int _cursorIndexOfLocalMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_msg_id");
      final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfCreatedAtMs = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_ms");
      final int _cursorIndexOfStaffNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_nickname");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfToNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "to_nickname");
      final int _cursorIndexOfToAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "to_avatar");
      final int _cursorIndexOfGroupNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "group_nickname");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final GroupMessageEntity _result;
      // Only the first row is read. Any further matching rows are ignored and released along with
      // the cursor.
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result = new GroupMessageEntity(_tmpData);
        final String _tmpChatTextId;
        if (_cursor.isNull(_cursorIndexOfChatTextId)) {
          _tmpChatTextId = null;
        } else {
          _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        }
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        if (_cursor.isNull(_cursorIndexOfLocalMsgId)) {
          _tmpLocalMsgId = null;
        } else {
          _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        }
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        if (_cursor.isNull(_cursorIndexOfMsgUid)) {
          _tmpMsgUid = null;
        } else {
          _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        }
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        if (_cursor.isNull(_cursorIndexOfToUid)) {
          _tmpToUid = null;
        } else {
          _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        }
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        if (_cursor.isNull(_cursorIndexOfStaffNickname)) {
          _tmpStaffNickname = null;
        } else {
          _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        }
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmp));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        if (_cursor.isNull(_cursorIndexOfToNickname)) {
          _tmpToNickname = null;
        } else {
          _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        }
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        if (_cursor.isNull(_cursorIndexOfToAvatar)) {
          _tmpToAvatar = null;
        } else {
          _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        }
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpGroupNickname;
        if (_cursor.isNull(_cursorIndexOfGroupNickname)) {
          _tmpGroupNickname = null;
        } else {
          _tmpGroupNickname = _cursor.getString(_cursorIndexOfGroupNickname);
        }
        _result.setGroupNickname(_tmpGroupNickname);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _result.setRole(_tmpRole);
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.setTag(_tmpTag);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _tmpExtra2 = null;
        } else {
          _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        if (_cursor.isNull(_cursorIndexOfExtra3)) {
          _tmpExtra3 = null;
        } else {
          _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        }
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        if (_cursor.isNull(_cursorIndexOfExtra4)) {
          _tmpExtra4 = null;
        } else {
          _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        }
        _result.setExtra4(_tmpExtra4);
      } else {
        // This is the same null callers get from the find methods above, so "absent" and "del not
        // 0" cannot be told apart here.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
