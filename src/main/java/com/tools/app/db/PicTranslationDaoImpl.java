/*
 * Stores PicTranslation rows in a Room-managed SQLite table and reads them back, either once by id
 * or as a Flow that re-queries whenever the table changes. Writes go through prebuilt statement
 * adapters, a placeholder list for bulk delete, or a shared delete-all statement. Each write runs
 * in its own transaction, which commits only if setTransactionSuccessful is reached before
 * endTransaction. Every blocking method first checks that it is not called inside a suspending
 * transaction. Reads map each cursor row onto a fresh PicTranslation by looking up column indexes
 * by name, and save and upsert hand off to the interface's default bodies, passing this object so
 * they can call back into it.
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

public final class PicTranslationDaoImpl implements PicTranslationDao {
  /**
   * Shared by every adapter and query below; all transactions, compiled statements and cursors go
   * through this one database.
   */
  private final RoomDatabase database;

  /**
   * Binds all eleven columns in the order of the INSERT column list and writes with OR REPLACE, so
   * a uniqueness conflict overwrites the old row instead of failing.
   */
  private final EntityInsertionAdapter<PicTranslation> insertionAdapter;

  /**
   * Binds only the id, so the row it targets is chosen by id alone and the entity's other fields
   * play no part.
   */
  private final EntityDeletionOrUpdateAdapter<PicTranslation> deletionAdapter;

  /**
   * Binds twelve parameters: the eleven new column values, then the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<PicTranslation> updateAdapter;

  private final SharedSQLiteStatement clearStatement;

  public PicTranslationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PicTranslation>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, PicTranslation entity) {
        // A null id is bound as SQL NULL; positions 1 to 11 here must line up one-for-one with the
        // column list in createQuery, or values land in the wrong columns.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPath());
        }
        if (entity.getImgPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImgPath());
        }
        if (entity.getContent() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContent());
        }
        if (entity.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getType());
        }
        if (entity.getSavedPdfPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSavedPdfPath());
        }
        if (entity.getSavedWordPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSavedWordPath());
        }
        // createTime, editTime and size are primitives on the entity, so they are bound directly
        // with no null branch.
        statement.bindLong(9, entity.getCreateTime());
        statement.bindLong(10, entity.getEditTime());
        statement.bindLong(11, entity.getSize());
      }

      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that collides on a uniqueness constraint is deleted and this one
        // inserted, so insert also serves as an overwrite.
        return "INSERT OR REPLACE INTO `PicTranslation` (`id`,`title`,`path`,`imgPath`,`content`,`type`,`savedPdfPath`,`savedWordPath`,`createTime`,`editTime`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PicTranslation>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, PicTranslation entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `PicTranslation` WHERE `id` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PicTranslation>(database) {
      @Override
      protected void bind(SupportSQLiteStatement statement, PicTranslation entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPath());
        }
        if (entity.getImgPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImgPath());
        }
        if (entity.getContent() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContent());
        }
        if (entity.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getType());
        }
        if (entity.getSavedPdfPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSavedPdfPath());
        }
        if (entity.getSavedWordPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSavedWordPath());
        }
        statement.bindLong(9, entity.getCreateTime());
        statement.bindLong(10, entity.getEditTime());
        statement.bindLong(11, entity.getSize());
        // The id is bound a second time at position 12 for WHERE id = ?; an entity with id 7 binds
        // 7 at both 1 and 12, so the row keeps its id. A null id makes the test id = NULL, which
        // matches no row.
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getId());
        }
      }

      @Override
      protected String createQuery() {
        // OR ABORT undoes just this statement on a constraint violation and raises the error,
        // which skips setTransactionSuccessful in update.
        return "UPDATE OR ABORT `PicTranslation` SET `id` = ?,`title` = ?,`path` = ?,`imgPath` = ?,`content` = ?,`type` = ?,`savedPdfPath` = ?,`savedWordPath` = ?,`createTime` = ?,`editTime` = ?,`size` = ? WHERE `id` = ?";
      }
    };
    // The shared statement is compiled once and reused. acquire() must be paired with release() in
    // every path, as deleteAll() does.
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete from PicTranslation";
      }
    };
  }

  @Override
  public void insert(PicTranslation item) {
    // Wraps the single insert in its own transaction; if the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the write back.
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
   * Returns the number of rows the UPDATE changed, so a caller gets 0 when no row has the entity's
   * id and can tell a missing row from a successful write.
   */
  @Override
  public int update(PicTranslation item) {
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
   * Builds one DELETE with a placeholder per id: ids [4, 7, 9] give where id in (?,?,?) with 4, 7
   * and 9 bound at positions 1, 2 and 3. The statement is compiled and bound before the
   * transaction begins, so only its execution runs inside it.
   */
  @Override
  public void deleteByIds(final List<Long> ids) {
    this.database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from PicTranslation where id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL, and an IN test never matches NULL, so that element
      // deletes nothing.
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
   * Removes every row with one statement; the acquire before the transaction and the release in
   * the outer finally return the shared statement even if beginTransaction or the delete throws.
   */
  @Override
  public void deleteAll() {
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
   * Returns the row with the given id, or null when the query finds none. The query object is
   * taken from a pool by acquire and handed back by release in finally, after the cursor is
   * closed.
   */
  @Override
  public PicTranslation getById(final long id) {
    final String _sql = "select * from PicTranslation where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Indexes are resolved by column name, so the mapping does not depend on the table's column
      // order, and a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSavedPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedPdfPath");
      final int _cursorIndexOfSavedWordPath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedWordPath");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final PicTranslation _result;
      // Only the first row is mapped; any further rows the cursor holds are ignored.
      if (_cursor.moveToFirst()) {
        _result = new PicTranslation();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpImgPath;
        if (_cursor.isNull(_cursorIndexOfImgPath)) {
          _tmpImgPath = null;
        } else {
          _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        }
        _result.setImgPath(_tmpImgPath);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpSavedPdfPath;
        if (_cursor.isNull(_cursorIndexOfSavedPdfPath)) {
          _tmpSavedPdfPath = null;
        } else {
          _tmpSavedPdfPath = _cursor.getString(_cursorIndexOfSavedPdfPath);
        }
        _result.setSavedPdfPath(_tmpSavedPdfPath);
        final String _tmpSavedWordPath;
        if (_cursor.isNull(_cursorIndexOfSavedWordPath)) {
          _tmpSavedWordPath = null;
        } else {
          _tmpSavedWordPath = _cursor.getString(_cursorIndexOfSavedWordPath);
        }
        _result.setSavedWordPath(_tmpSavedWordPath);
        // The three numeric columns are read with getLong and no isNull check, since the entity
        // holds them as primitives rather than nullable objects.
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final long _tmpEditTime;
        _tmpEditTime = _cursor.getLong(_cursorIndexOfEditTime);
        _result.setEditTime(_tmpEditTime);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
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
   * Runs the same select as getById but reads one int from the first row instead of mapping an
   * entity, and an empty cursor gives false.
   */
  @Override
  public boolean existsById(final long id) {
    final String _sql = "select * from PicTranslation where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final boolean _result;
      // True when a row was found and its first column is non-zero.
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

  /**
   * Returns a Flow that CoroutinesRoom.createFlow fills by running the Callable when collected and
   * again each time Room sees the PicTranslation table change, emitting a new list ordered by
   * editTime, most recently edited first.
   */
  @Override
  public Flow<List<PicTranslation>> allRecords() {
    final String _sql = "select * from PicTranslation order by editTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array ties re-runs to writes: only changes to PicTranslation trigger a new
    // query. The false argument means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"PicTranslation"}, new Callable<List<PicTranslation>>() {
      @Override
      public List<PicTranslation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(PicTranslationDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSavedPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedPdfPath");
          final int _cursorIndexOfSavedWordPath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedWordPath");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          // The list is sized to the row count up front; an empty table yields an empty list
          // rather than null.
          final List<PicTranslation> _result = new ArrayList<PicTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PicTranslation _item;
            _item = new PicTranslation();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpImgPath;
            if (_cursor.isNull(_cursorIndexOfImgPath)) {
              _tmpImgPath = null;
            } else {
              _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
            }
            _item.setImgPath(_tmpImgPath);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpSavedPdfPath;
            if (_cursor.isNull(_cursorIndexOfSavedPdfPath)) {
              _tmpSavedPdfPath = null;
            } else {
              _tmpSavedPdfPath = _cursor.getString(_cursorIndexOfSavedPdfPath);
            }
            _item.setSavedPdfPath(_tmpSavedPdfPath);
            final String _tmpSavedWordPath;
            if (_cursor.isNull(_cursorIndexOfSavedWordPath)) {
              _tmpSavedWordPath = null;
            } else {
              _tmpSavedWordPath = _cursor.getString(_cursorIndexOfSavedWordPath);
            }
            _item.setSavedWordPath(_tmpSavedWordPath);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final long _tmpEditTime;
            _tmpEditTime = _cursor.getLong(_cursorIndexOfEditTime);
            _item.setEditTime(_tmpEditTime);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays open because later
          // re-runs of the same flow query through it again.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this Callable is finalized, since every
      // emission of the flow reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every column maps directly to a String, Long or long and needs
   * no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Hands off to the interface's default body, passing this DAO so that body can call the insert,
   * update and query methods here.
   */
  @Override
  public void save(PicTranslation item) {
    PicTranslationDao.DefaultImpls.save(this, item);
  }

  /**
   * Like save, delegates to the interface's default body with this DAO as the receiver.
   */
  @Override
  public void upsert(PicTranslation item) {
    PicTranslationDao.DefaultImpls.upsert(this, item);
  }
}
