/*
 * Stores and reads chat message rows in the SQLite table message_table through Room, converting
 * between table rows and MessageEntity objects. The constructor builds three reusable statement
 * adapters: insert-or-replace, delete by chat_text_id, and update-or-replace by chat_text_id.
 * Every write method runs its adapter inside its own transaction on the shared RoomDatabase. Each
 * read method binds its arguments into a pooled RoomSQLiteQuery, runs it with DBUtil and copies
 * each cursor row into a new MessageEntity. The integer state column passes through the same
 * MessageStateConverter the write adapters use. loadAllByUid alone returns LiveData that re-runs
 * its query whenever message_table is invalidated; the other reads block the caller and return the
 * pooled statement once the cursor is closed.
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
import com.pelvonor.chat.refactor.im.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MessageDao on top of a single RoomDatabase; every field is final and assigned once in
 * the constructor, and no method reassigns or rebuilds them afterwards.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // Database every method goes through: it opens and ends the transactions around writes, executes
  // the read queries and supplies the invalidation tracker that drives the LiveData query.
  private final RoomDatabase __db;

  // Writes a whole MessageEntity into all 18 columns; because the statement says INSERT OR
  // REPLACE, a row that clashes with an existing one on a primary-key or unique constraint
  // replaces that row instead of raising an error.
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  // Shared by writes and reads so that a state is stored as the Integer returned by toOrdinal and
  // turned back by toMessageState; a null from toOrdinal is stored as SQL NULL, and a NULL column
  // is handed back to toMessageState as null.
  private final MessageStateConverter __messageStateConverter = new MessageStateConverter();

  // Removes rows by chat_text_id only; no other field of the passed entity takes part in the
  // match.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

  // Rewrites every column of the row whose chat_text_id equals the entity's own chat_text_id.
  private final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

  // Only stores the database and builds the adapters; no SQL runs until one of the methods below
  // is called.
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room asks createQuery for the SQL text and then calls bind with each entity to fill the
    // placeholders before executing the statement.
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder positions 1 to 18, and bind below relies on
        // exactly this order, so adding or moving a column means changing both this list and every
        // index in bind.
        return "INSERT OR REPLACE INTO `message_table` (`chat_text_id`,`local_msg_id`,`msg_uid`,`uid`,`to_uid`,`created_at_ms`,`staff_nickname`,`state`,`del`,`nickname`,`avatar`,`to_nickname`,`to_avatar`,`extra`,`extra2`,`extra3`,`extra4`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Nullable string fields are bound as SQL NULL explicitly because bindString on an Android
        // statement does not accept a null value; the same null branch repeats for every String
        // column below.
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
        // Bound with bindLong and no null branch, so created_at_ms is always written as a number,
        // never as NULL.
        stmt.bindLong(6, value.getCreatedAtMs());
        if (value.getStaffNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStaffNickname());
        }
        final Integer _tmp;
        // The state is stored as the Integer from the converter; the null branch matters because
        // the read side checks isNull on this column to hand null back to toMessageState.
        _tmp = __messageStateConverter.toOrdinal(value.getState());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // del is also always written as a number; the read methods filter on it with either del =
        // 0 or del != 1.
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
        if (value.getExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtra4());
        }
        if (value.getData() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getData());
        }
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // A null chat_text_id binds NULL, and since a comparison with NULL is never true in SQL,
        // such an entity deletes no row.
        return "DELETE FROM `message_table` WHERE `chat_text_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        if (value.getChatTextId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChatTextId());
        }
      }
    };
    this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Nineteen placeholders: positions 1 to 18 carry the new values in the same order as the
        // insert statement, and 19 is the WHERE key; OR REPLACE settles a constraint clash caused
        // by the new values by removing the clashing row rather than failing.
        return "UPDATE OR REPLACE `message_table` SET `chat_text_id` = ?,`local_msg_id` = ?,`msg_uid` = ?,`uid` = ?,`to_uid` = ?,`created_at_ms` = ?,`staff_nickname` = ?,`state` = ?,`del` = ?,`nickname` = ?,`avatar` = ?,`to_nickname` = ?,`to_avatar` = ?,`extra` = ?,`extra2` = ?,`extra3` = ?,`extra4` = ?,`data` = ? WHERE `chat_text_id` = ?";
      }

      // Positions 1 to 18 are bound exactly as in the insertion adapter, so a column change must
      // be made in both bind methods.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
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
        if (value.getExtra() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtra3());
        }
        if (value.getExtra4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtra4());
        }
        if (value.getData() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getData());
        }
        // The key is bound again for the WHERE clause from the same getter as position 1, so an
        // update always writes chat_text_id back unchanged and cannot move a row to another key;
        // an entity with a null key matches no row.
        if (value.getChatTextId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getChatTextId());
        }
      }
    };
  }

  // Runs the single-row insert inside a transaction: if the adapter throws,
  // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the write
  // back.
  @Override
  public void insert(final MessageEntity message) {
    // Room throws here if the caller is inside a suspending transaction, where this blocking call
    // is not allowed; the same check opens every write and blocking read in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction, so either every row lands or, on any failure,
  // none do. If two entries clash on a key, the later one in list order replaces the earlier
  // because each insert is OR REPLACE. An empty list executes no insert and commits an empty
  // transaction.
  @Override
  public void insertAll(final List<MessageEntity> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching the entity's chat_text_id inside a transaction; the affected-row
  // count from handle is discarded, so a message that is not in the table is silently ignored.
  @Override
  public void delete(final MessageEntity message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageEntity.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All given entities are deleted in one transaction, so a failure part way undoes the earlier
  // deletes; called with no arguments, nothing is executed.
  @Override
  public void deleteMessages(final MessageEntity... messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageEntity.handleMultiple(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates by chat_text_id in a transaction; if no row has that key nothing changes and no row is
  // inserted, and the caller gets no signal of it because the count from handle is dropped.
  @Override
  public void update(final MessageEntity message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageEntity.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one page of non-deleted messages (del = 0) for a msg_uid, with pages counted from 1
  // starting at the newest message. The inner query sorts newest first and skips (page - 1) *
  // pageSize rows; the outer query re-sorts that window ascending. Example: page 3 with pageSize
  // 20 skips the 40 newest rows, takes the 41st to 60th newest and returns them earliest first.
  // Page 1 gives offset 0; pageSize 0 gives an empty list.
  @Override
  public LiveData<List<MessageEntity>> loadAllByUid(final String uid, final int page,
      final int pageSize) {
    // This query and findMessageByMsgId test del = 0, while the other single-row lookups test del
    // != 1, so a row whose del holds some value other than 0 or 1 shows up in those lookups but
    // not here.
    final String _sql = "SELECT * FROM ( SELECT * FROM message_table WHERE msg_uid = ? AND del = 0 ORDER BY created_at_ms DESC LIMIT ? OFFSET (? -1) * ? ) as temp_table ORDER BY created_at_ms ASC";
    // Four arguments: 1 is the msg_uid, 2 the LIMIT, 3 the page number and 4 the pageSize that
    // multiplies (page - 1) for the OFFSET; pageSize is bound twice because each plain ? is a
    // separate parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null uid binds NULL, and msg_uid = NULL is never true, so the LiveData then emits an empty
    // list; the same holds for every uid lookup below.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, page);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    // The query does not run now: the callable runs when the LiveData gains an active observer and
    // again whenever the invalidation tracker reports a change to message_table, which includes
    // every insert, delete and update made through this class. The false argument means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_table"}, false, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        // The cursor is read directly rather than copied into memory first, and no cancellation
        // signal is supplied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than per row;
          // getColumnIndexOrThrow throws if a column is absent, so renaming a column in the table
          // without updating these names fails on the first query.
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
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
          final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Sized from the row count so the list does not need to grow while rows are added.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpData;
            _tmpData = _cursor.getString(_cursorIndexOfData);
            // data is the only value passed to the MessageEntity constructor; every other column
            // is applied afterwards through setters.
            final MessageEntity _item = new MessageEntity(_tmpData);
            final String _tmpChatTextId;
            _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
            _item.setChatTextId(_tmpChatTextId);
            final String _tmpLocalMsgId;
            _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
            _item.setLocalMsgId(_tmpLocalMsgId);
            final String _tmpMsgUid;
            _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
            _item.setMsgUid(_tmpMsgUid);
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpToUid;
            _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
            _item.setToUid(_tmpToUid);
            final long _tmpCreatedAtMs;
            _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
            _item.setCreatedAtMs(_tmpCreatedAtMs);
            final String _tmpStaffNickname;
            _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
            _item.setStaffNickname(_tmpStaffNickname);
            final Integer _tmpState;
            // The state column is tested with isNull first because getInt gives no way to tell
            // NULL apart from a stored number, and a stored NULL must reach toMessageState as null
            // rather than as a value such as 0.
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getInt(_cursorIndexOfState);
            }
            _item.setState(__messageStateConverter.toMessageState(_tmpState));
            final int _tmpDel;
            _tmpDel = _cursor.getInt(_cursorIndexOfDel);
            _item.setDel(_tmpDel);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpToNickname;
            _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
            _item.setToNickname(_tmpToNickname);
            final String _tmpToAvatar;
            _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
            _item.setToAvatar(_tmpToAvatar);
            final String _tmpExtra;
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            _item.setExtra(_tmpExtra);
            final String _tmpExtra2;
            _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
            _item.setExtra2(_tmpExtra2);
            final String _tmpExtra3;
            _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
            _item.setExtra3(_tmpExtra3);
            final String _tmpExtra4;
            _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
            _item.setExtra4(_tmpExtra4);
            // Rows are appended in cursor order, so the list keeps the ascending created_at_ms
            // order of the outer query.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only when the callable itself is garbage-collected,
      // because every re-run after an invalidation reuses the same bound statement; releasing it
      // after each query, as the blocking reads do, would leave later refreshes without their
      // arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every row for a msg_uid, deleted ones included since there is no del filter, sorted by
  // created_at_ms ascending; the list is empty when nothing matches. The query runs synchronously
  // on the calling thread with no transaction of its own.
  @Override
  public List<MessageEntity> findListByUid(final String uid) {
    // There is no LIMIT, so the whole conversation is loaded into memory in one call.
    final String _sql = "SELECT * FROM message_table WHERE msg_uid = ? ORDER BY created_at_ms";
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
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Each row is mapped exactly as in loadAllByUid, including the isNull check on state before
      // conversion.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final MessageEntity _item = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _item.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _item.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _item.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _item.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _item.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _item.setStaffNickname(_tmpStaffNickname);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(__messageStateConverter.toMessageState(_tmpState));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _item.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _item.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _item.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.setExtra2(_tmpExtra2);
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
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most 30 chat_text_id values for a msg_uid whose stored state is 0 and whose
  // created_at_ms is strictly after sync_time, oldest first. Example: with sync_time 1000, a row
  // at 1000 is left out and one at 1001 is included; if 45 rows qualify, only the 30 earliest come
  // back. Rows with a NULL state never match state = 0, and del is not checked.
  @Override
  public List<String> findIdsByUid(final String uid, final long sync_time) {
    final String _sql = "SELECT chat_text_id FROM message_table WHERE msg_uid = ? AND created_at_ms > ? AND state = 0 ORDER BY created_at_ms limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, sync_time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only one column is selected, so it is read by position 0 instead of by name.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the earliest message for a msg_uid whose del is not 1 and whose state is 0, or null
  // when none qualifies.
  @Override
  public MessageEntity findFirstNormalMessageByUid(final String uid) {
    // A row with NULL del fails del != 1 as well, since a comparison with NULL is never true.
    final String _sql = "SELECT * FROM message_table WHERE msg_uid = ? and del != 1 AND state = 0 ORDER BY created_at_ms ASC limit 1";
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
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final MessageEntity _result;
      // moveToFirst returns false on an empty result, the only path that yields null; with LIMIT 1
      // at most one row is ever mapped.
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmpState));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _result.setExtra4(_tmpExtra4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest row for a msg_uid whose del is not 1, in any state, or null. When several
  // rows share the highest created_at_ms, the query does not fix which one is returned.
  @Override
  public MessageEntity findLastMessageByUid(final String uid) {
    final String _sql = "SELECT * FROM message_table WHERE msg_uid = ? and del != 1 ORDER BY created_at_ms DESC limit 1";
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
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final MessageEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmpState));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _result.setExtra4(_tmpExtra4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Gives the newest non-deleted message for a msg_uid other than the one whose chat_text_id is
  // msgId, or null when none remains.
  @Override
  public MessageEntity findLastMessageByUidAndMsgId(final String uid, final String msgId) {
    final String _sql = "SELECT * FROM message_table WHERE msg_uid = ? and del != 1 and chat_text_id != ? ORDER BY created_at_ms DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // A null msgId makes chat_text_id != NULL, which is never true, so the method then always
    // returns null.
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
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final MessageEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmpState));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _result.setExtra4(_tmpExtra4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a message by chat_text_id among rows with del = 0 only, so a row flagged deleted is
  // reported as null just like a missing one; a null msgId matches nothing and also yields null.
  @Override
  public MessageEntity findMessageByMsgId(final String msgId) {
    final String _sql = "SELECT * FROM message_table WHERE chat_text_id = ? AND del = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra3");
      final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra4");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final MessageEntity _result;
      // If more than one row matched, only the first one the cursor returns is mapped; the rest
      // are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result = new MessageEntity(_tmpData);
        final String _tmpChatTextId;
        _tmpChatTextId = _cursor.getString(_cursorIndexOfChatTextId);
        _result.setChatTextId(_tmpChatTextId);
        final String _tmpLocalMsgId;
        _tmpLocalMsgId = _cursor.getString(_cursorIndexOfLocalMsgId);
        _result.setLocalMsgId(_tmpLocalMsgId);
        final String _tmpMsgUid;
        _tmpMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
        _result.setMsgUid(_tmpMsgUid);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpToUid;
        _tmpToUid = _cursor.getString(_cursorIndexOfToUid);
        _result.setToUid(_tmpToUid);
        final long _tmpCreatedAtMs;
        _tmpCreatedAtMs = _cursor.getLong(_cursorIndexOfCreatedAtMs);
        _result.setCreatedAtMs(_tmpCreatedAtMs);
        final String _tmpStaffNickname;
        _tmpStaffNickname = _cursor.getString(_cursorIndexOfStaffNickname);
        _result.setStaffNickname(_tmpStaffNickname);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _result.setState(__messageStateConverter.toMessageState(_tmpState));
        final int _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
        _result.setDel(_tmpDel);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpToNickname;
        _tmpToNickname = _cursor.getString(_cursorIndexOfToNickname);
        _result.setToNickname(_tmpToNickname);
        final String _tmpToAvatar;
        _tmpToAvatar = _cursor.getString(_cursorIndexOfToAvatar);
        _result.setToAvatar(_tmpToAvatar);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
        final String _tmpExtra4;
        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
        _result.setExtra4(_tmpExtra4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
