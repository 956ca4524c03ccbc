/*
 * Stores and reads chat messages in the Chat table through Room on Android. The constructor builds
 * four reusable parts bound to one RoomDatabase: an insert-or-replace adapter, delete and update
 * adapters keyed on id, and a shared statement that empties the table. Each write method first
 * asserts that no suspending transaction is active, then runs its statement inside a transaction
 * it begins and ends itself. Each read method acquires a query, walks a Cursor, copies every
 * column into a new ChatMessage, and closes the cursor and releases the query in finally. Property
 * names differ from column names: srcLang maps to fromLang, dstLang to toLang, srcText to source,
 * dstText to target, note to targetTTS and type to direction.
 */
package com.tools.app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own beyond the database and the adapters built from it, so every call
 * works directly against the table.
 */
public final class ChatDaoImpl implements ChatDao {
  /**
   * Shared by every adapter, statement and query below; all transactions begin and end on this
   * instance.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so writing a message whose id already exists deletes the old row and
   * writes the new one instead of raising a conflict.
   */
  private final androidx.room.EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  private final androidx.room.EntityDeletionOrUpdateAdapter<ChatMessage> __deletionAdapterOfChatMessage;

  /**
   * Uses UPDATE OR ABORT, so a constraint violation throws, and the enclosing transaction in
   * update() then ends without being marked successful.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<ChatMessage> __updateAdapterOfChatMessage;

  /**
   * Acquired and released around each clear() call, so the compiled DELETE can be reused across
   * calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ChatDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new androidx.room.EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Chat` (`id`,`fromLang`,`toLang`,`source`,`target`,`targetTTS`,`direction`,`createTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChatMessage entity) {
        // Indices 1 to 8 must follow the column order in createQuery; changing either side alone
        // writes values into the wrong columns. Each nullable string is checked so that null is
        // stored as SQL NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getSrcLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSrcLang());
        }
        if (entity.getDstLang() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDstLang());
        }
        if (entity.getSrcText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSrcText());
        }
        if (entity.getDstText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDstText());
        }
        if (entity.getNote() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNote());
        }
        // type and createTime are primitives, so they are bound directly with no null branch.
        statement.bindLong(7, entity.getType());
        statement.bindLong(8, entity.getCreateTime());
      }
    };
    this.__deletionAdapterOfChatMessage = new androidx.room.EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Chat` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChatMessage entity) {
        // Only the id selects the row; every other field of the entity is ignored when deleting.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfChatMessage = new androidx.room.EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Chat` SET `id` = ?,`fromLang` = ?,`toLang` = ?,`source` = ?,`target` = ?,`targetTTS` = ?,`direction` = ?,`createTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChatMessage entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getSrcLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSrcLang());
        }
        if (entity.getDstLang() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDstLang());
        }
        if (entity.getSrcText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSrcText());
        }
        if (entity.getDstText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDstText());
        }
        if (entity.getNote() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNote());
        }
        statement.bindLong(7, entity.getType());
        statement.bindLong(8, entity.getCreateTime());
        // Index 9 binds the id a second time for the WHERE clause, so the row is found by the same
        // id it is rewritten with, and SET id leaves the key unchanged.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in Chat is removed.
        final String _query = "delete from Chat";
        return _query;
      }
    };
  }

  // Delegates to the interface's default implementation.
  @Override
  public void insert(final ChatMessage chat) {
    ChatDao.DefaultImpls.save(this, chat);
  }

  @Override
  public int update(final ChatMessage chat) {
    // The assertion runs before the transaction is opened. The finally block makes endTransaction() run even when the
    // write throws, and setTransactionSuccessful() is reached only when the write succeeds.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed. For example, 0 means no row had this id and 1
      // means that row was rewritten; that count is what update() returns.
      _total += __updateAdapterOfChatMessage.handle(chat);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ChatMessage... chats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All messages are written in one transaction, so an exception partway through the array
      // leaves none of them committed.
      __insertionAdapterOfChatMessage.insert(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatMessage chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a message whose id is not in the table changes nothing and raises no error.
      __deletionAdapterOfChatMessage.handle(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and returned in the outer finally, so
    // it goes back to the shared slot even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<ChatMessage> getAll() {
    // Returns only rows whose id is 1 or 2, with no ORDER BY, so their order is whatever SQLite
    // yields. The list is empty when neither id exists.
    final String _sql = "select * from Chat where (id = 1 or id = 2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // rather than later yielding an index of -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrcLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
      final int _cursorIndexOfDstLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
      final int _cursorIndexOfSrcText = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDstText = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // getCount() only sets the starting capacity; rows are appended as moveToNext advances.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSrcLang;
        // Each text column is checked with isNull first, so a NULL in the table leaves the
        // matching ChatMessage field null.
        if (_cursor.isNull(_cursorIndexOfSrcLang)) {
          _tmpSrcLang = null;
        } else {
          _tmpSrcLang = _cursor.getString(_cursorIndexOfSrcLang);
        }
        _item.setSrcLang(_tmpSrcLang);
        final String _tmpDstLang;
        if (_cursor.isNull(_cursorIndexOfDstLang)) {
          _tmpDstLang = null;
        } else {
          _tmpDstLang = _cursor.getString(_cursorIndexOfDstLang);
        }
        _item.setDstLang(_tmpDstLang);
        final String _tmpSrcText;
        if (_cursor.isNull(_cursorIndexOfSrcText)) {
          _tmpSrcText = null;
        } else {
          _tmpSrcText = _cursor.getString(_cursorIndexOfSrcText);
        }
        _item.setSrcText(_tmpSrcText);
        final String _tmpDstText;
        if (_cursor.isNull(_cursorIndexOfDstText)) {
          _tmpDstText = null;
        } else {
          _tmpDstText = _cursor.getString(_cursorIndexOfDstText);
        }
        _item.setDstText(_tmpDstText);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        final int _tmpType;
        // direction and createTime are read without a null check because the entity stores them as
        // primitives.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both run even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessage> listByType(final int type) {
    // Returns at most 20 rows, with the newest createTime first.
    final String _sql = "select * from Chat order by createTime desc limit 20 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSrcLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
      final int _cursorIndexOfDstLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
      final int _cursorIndexOfSrcText = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDstText = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // Maps rows with the same column-to-field rules as getAll(), so a schema change must be
      // mirrored in both loops.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessage _item;
        _item = new ChatMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSrcLang;
        if (_cursor.isNull(_cursorIndexOfSrcLang)) {
          _tmpSrcLang = null;
        } else {
          _tmpSrcLang = _cursor.getString(_cursorIndexOfSrcLang);
        }
        _item.setSrcLang(_tmpSrcLang);
        final String _tmpDstLang;
        if (_cursor.isNull(_cursorIndexOfDstLang)) {
          _tmpDstLang = null;
        } else {
          _tmpDstLang = _cursor.getString(_cursorIndexOfDstLang);
        }
        _item.setDstLang(_tmpDstLang);
        final String _tmpSrcText;
        if (_cursor.isNull(_cursorIndexOfSrcText)) {
          _tmpSrcText = null;
        } else {
          _tmpSrcText = _cursor.getString(_cursorIndexOfSrcText);
        }
        _item.setSrcText(_tmpSrcText);
        final String _tmpDstText;
        if (_cursor.isNull(_cursorIndexOfDstText)) {
          _tmpDstText = null;
        } else {
          _tmpDstText = _cursor.getString(_cursorIndexOfDstText);
        }
        _item.setDstText(_tmpDstText);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean existsById(final long id) {
    // Selects every column but reads only the first one of the first row.
    final String _sql = "select * from Chat where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // A matching row gives true only when its first column reads as a nonzero int; no matching
      // row gives false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps directly to a long, an int or a String.
    return Collections.emptyList();
  }
}
