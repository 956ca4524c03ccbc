/*
 * Persists Translate records in a Room-managed SQLite table. It reads them back as a live Flow of
 * the oldest hundred, a live Flow of the latest three, a single row by id, or pages of fifty,
 * newest first. Writes use prepared adapters for insert, delete by entity and update, a
 * placeholder list for bulk delete, and one shared statement for clearing. Each write runs in its
 * own transaction that commits only if setTransactionSuccessful is reached, and each blocking call
 * first checks that it is not inside a suspending transaction. The id is a primitive long
 * throughout, so it is always bound and read as a number, never as NULL.
 */
package com.tools.app.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class TranslateDaoImpl implements TranslateDao {
  /**
   * Shared by every adapter and query below; each transaction, compiled statement and cursor in
   * this class goes through it.
   */
  private final RoomDatabase database;

  /**
   * Binds seven columns in the order of the INSERT column list and writes with OR REPLACE, so a
   * uniqueness conflict overwrites the existing row.
   */
  private final EntityInsertionAdapter<Translate> insertionAdapter;

  /**
   * Used by delete(Translate); it binds only the id, so the entity's other fields do not affect
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Translate> deletionAdapter;

  /**
   * Binds eight parameters: the seven new column values, then the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Translate> updateAdapter;

  /**
   * Compiled once and reused by clear(); each acquire there is matched by a release in the outer
   * finally.
   */
  private final SharedSQLiteStatement clearStatement;

  public TranslateDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Translate>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, Translate entity) {
        // id is a primitive long, so unlike the string fields it has no null branch and is always
        // bound as a number.
        statement.bindLong(1, entity.getId());
        if (entity.getFromLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFromLang());
        }
        if (entity.getToLang() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getToLang());
        }
        if (entity.getSource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSource());
        }
        if (entity.getTarget() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTarget());
        }
        if (entity.getTargetTTS() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTargetTTS());
        }
        // Positions 1 to 7 must stay aligned with the column list in createQuery, or values land
        // in the wrong columns.
        statement.bindLong(7, entity.getCreateTime());
      }

      @Override
      protected String createQuery() {
        // With OR REPLACE, a row colliding on a uniqueness constraint is deleted and replaced by
        // this one rather than raising an error.
        return "INSERT OR REPLACE INTO `Translate` (`id`,`fromLang`,`toLang`,`source`,`target`,`targetTTS`,`createTime`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // The order of the two overrides does not matter; the adapter pairs the query text with the
    // binding of position 1.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Translate>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Translate` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Translate entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Translate>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, Translate entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getFromLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFromLang());
        }
        if (entity.getToLang() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getToLang());
        }
        if (entity.getSource() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSource());
        }
        if (entity.getTarget() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTarget());
        }
        if (entity.getTargetTTS() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTargetTTS());
        }
        statement.bindLong(7, entity.getCreateTime());
        // Position 8 repeats the id for the WHERE clause: an entity with id 12 binds 12 at
        // positions 1 and 8, so the matched row is rewritten in place and keeps its id.
        statement.bindLong(8, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT undoes just this statement on a constraint violation and throws, which skips
        // setTransactionSuccessful in update.
        return "UPDATE OR ABORT `Translate` SET `id` = ?,`fromLang` = ?,`toLang` = ?,`source` = ?,`target` = ?,`targetTTS` = ?,`createTime` = ? WHERE `id` = ?";
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete from Translate";
      }
    };
  }

  @Override
  public void insert(Translate item) {
    // Fails fast if called from inside a suspending transaction, then wraps the single insert in
    // its own transaction so a throwing insert is rolled back.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(item);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Delegates to the interface's default body, passing this DAO so that body can call back into
   * the methods here; its long result is returned unchanged.
   */
  @Override
  public long saveRecord(Translate entity) {
    return TranslateDao.DefaultImpls.saveRecord(this, entity);
  }

  /**
   * Removes the row whose id matches the entity's. The row count from handle is discarded, so
   * deleting an id that does not exist is silent.
   */
  @Override
  public void delete(Translate item) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handle(item);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the number of rows the UPDATE changed, so a caller gets 0 when no row has the entity's
   * id and can tell that apart from a successful write.
   */
  @Override
  public int update(Translate item) {
    int _total = 0;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _total +=this.updateAdapter.handle(item);
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Builds one DELETE with a placeholder per id: ids [2, 5] give where id in (?,?) with 2 at
   * position 1 and 5 at position 2. The statement is compiled and bound before the transaction
   * starts, so only its execution runs inside it.
   */
  @Override
  public void deleteByIds(final List<Long> ids) {
    this.database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from Translate where id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL, which an IN test never matches, so it removes no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Empties the table with the shared statement; acquiring it outside the transaction and
   * releasing it in the outer finally returns it even if beginTransaction or the delete throws.
   */
  @Override
  public void clear() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.clearStatement.release(_stmt);
    }
  }

  /**
   * Emits the first hundred rows by ascending createTime, so the oldest records come first; with
   * 150 rows, the 50 newest never appear here. The flow re-runs its query each time Room sees the
   * Translate table change.
   */
  @Override
  public Flow<List<Translate>> getAllFlow() {
    final String _sql = "select * from Translate order by createTime limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array limits re-runs to writes on Translate, and false means each run is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"Translate"}, new Callable<List<Translate>>() {
      @Override
      public List<Translate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(TranslateDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFromLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
          final int _cursorIndexOfToLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfTargetTTS = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          // Sized to the row count up front; an empty table gives an empty list, never null.
          final List<Translate> _result = new ArrayList<Translate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Translate _item;
            _item = new Translate();
            final long _tmpId;
            // Read with getLong and no isNull check, matching the primitive id and createTime on
            // the entity.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFromLang;
            if (_cursor.isNull(_cursorIndexOfFromLang)) {
              _tmpFromLang = null;
            } else {
              _tmpFromLang = _cursor.getString(_cursorIndexOfFromLang);
            }
            _item.setFromLang(_tmpFromLang);
            final String _tmpToLang;
            if (_cursor.isNull(_cursorIndexOfToLang)) {
              _tmpToLang = null;
            } else {
              _tmpToLang = _cursor.getString(_cursorIndexOfToLang);
            }
            _item.setToLang(_tmpToLang);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final String _tmpTarget;
            if (_cursor.isNull(_cursorIndexOfTarget)) {
              _tmpTarget = null;
            } else {
              _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            }
            _item.setTarget(_tmpTarget);
            final String _tmpTargetTTS;
            if (_cursor.isNull(_cursorIndexOfTargetTTS)) {
              _tmpTargetTTS = null;
            } else {
              _tmpTargetTTS = _cursor.getString(_cursorIndexOfTargetTTS);
            }
            _item.setTargetTTS(_tmpTargetTTS);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay open for later re-runs of
          // the flow.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this Callable is finalized, because each
      // emission reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every column maps straight to a String or long and needs no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Emits at most three rows, newest first: rows with createTime 1 to 5 emit the ones at 5, 4 and
   * 3, and a table with fewer rows gives a shorter list. It re-runs on every change to Translate.
   */
  @Override
  public Flow<List<Translate>> getRecentFlow() {
    // Unlike getAllFlow, this sorts descending, so the two flows do not show the same end of the
    // table.
    final String _sql = "select * from Translate order by createTime desc limit 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Tied to the Translate table only, and each run is not wrapped in a transaction, just like
    // getAllFlow.
    return CoroutinesRoom.createFlow(database, false, new String[] {"Translate"}, new Callable<List<Translate>>() {
      @Override
      public List<Translate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(TranslateDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFromLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
          final int _cursorIndexOfToLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfTargetTTS = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final List<Translate> _result = new ArrayList<Translate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Translate _item;
            _item = new Translate();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFromLang;
            if (_cursor.isNull(_cursorIndexOfFromLang)) {
              _tmpFromLang = null;
            } else {
              _tmpFromLang = _cursor.getString(_cursorIndexOfFromLang);
            }
            _item.setFromLang(_tmpFromLang);
            final String _tmpToLang;
            if (_cursor.isNull(_cursorIndexOfToLang)) {
              _tmpToLang = null;
            } else {
              _tmpToLang = _cursor.getString(_cursorIndexOfToLang);
            }
            _item.setToLang(_tmpToLang);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final String _tmpTarget;
            if (_cursor.isNull(_cursorIndexOfTarget)) {
              _tmpTarget = null;
            } else {
              _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            }
            _item.setTarget(_tmpTarget);
            final String _tmpTargetTTS;
            if (_cursor.isNull(_cursorIndexOfTargetTTS)) {
              _tmpTargetTTS = null;
            } else {
              _tmpTargetTTS = _cursor.getString(_cursorIndexOfTargetTTS);
            }
            _item.setTargetTTS(_tmpTargetTTS);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getAllFlow, the statement lives as long as this Callable and is released on
      // finalization, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the row with the given id, or null when the cursor is empty. The pooled query is
   * bound, run, then handed back by release after the cursor closes, even when mapping throws.
   */
  @Override
  public Translate getById(final long id) {
    final String _sql = "select * from Translate where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column indexes are looked up by name, so the mapping survives any column order, and a
      // missing column throws rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFromLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
      final int _cursorIndexOfToLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfTargetTTS = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final Translate _result;
      // Only the first row is mapped; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Translate();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFromLang;
        if (_cursor.isNull(_cursorIndexOfFromLang)) {
          _tmpFromLang = null;
        } else {
          _tmpFromLang = _cursor.getString(_cursorIndexOfFromLang);
        }
        _result.setFromLang(_tmpFromLang);
        final String _tmpToLang;
        if (_cursor.isNull(_cursorIndexOfToLang)) {
          _tmpToLang = null;
        } else {
          _tmpToLang = _cursor.getString(_cursorIndexOfToLang);
        }
        _result.setToLang(_tmpToLang);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _result.setTarget(_tmpTarget);
        final String _tmpTargetTTS;
        if (_cursor.isNull(_cursorIndexOfTargetTTS)) {
          _tmpTargetTTS = null;
        } else {
          _tmpTargetTTS = _cursor.getString(_cursorIndexOfTargetTTS);
        }
        _result.setTargetTTS(_tmpTargetTTS);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of up to 50 rows, newest first. offset counts rows, not pages, so offset 50
   * yields the 51st to 100th newest, and an offset past the end yields an empty list.
   */
  @Override
  public List<Translate> listPage(final int offset) {
    final String _sql = "select * from Translate order by createTime desc limit 50 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int offset widens to long for binding; it is the only parameter, so it goes at position
    // 1.
    _statement.bindLong(_argIndex, offset);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFromLang = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLang");
      final int _cursorIndexOfToLang = CursorUtil.getColumnIndexOrThrow(_cursor, "toLang");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfTargetTTS = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTTS");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<Translate> _result = new ArrayList<Translate>(_cursor.getCount());
      // Each row becomes a new Translate object, so changing a returned item does not touch other
      // results or the table until it is written back through update or insert.
      while (_cursor.moveToNext()) {
        final Translate _item;
        _item = new Translate();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFromLang;
        if (_cursor.isNull(_cursorIndexOfFromLang)) {
          _tmpFromLang = null;
        } else {
          _tmpFromLang = _cursor.getString(_cursorIndexOfFromLang);
        }
        _item.setFromLang(_tmpFromLang);
        final String _tmpToLang;
        if (_cursor.isNull(_cursorIndexOfToLang)) {
          _tmpToLang = null;
        } else {
          _tmpToLang = _cursor.getString(_cursorIndexOfToLang);
        }
        _item.setToLang(_tmpToLang);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _item.setTarget(_tmpTarget);
        final String _tmpTargetTTS;
        if (_cursor.isNull(_cursorIndexOfTargetTTS)) {
          _tmpTargetTTS = null;
        } else {
          _tmpTargetTTS = _cursor.getString(_cursorIndexOfTargetTTS);
        }
        _item.setTargetTTS(_tmpTargetTTS);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the flows, this one-shot query returns its statement to the pool as soon as the
      // cursor is closed.
      _statement.release();
    }
  }
}
