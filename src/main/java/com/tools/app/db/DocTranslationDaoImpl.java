/*
 * Stores and reads document translation records in the DocTranslation table through Room. The
 * constructor prepares an insert-or-replace adapter, delete and update adapters keyed on id, and a
 * shared statement that deletes every row. Each write asserts that no suspending transaction is
 * active and commits in its own transaction. Reads either return one record by id or a Kotlin Flow
 * that queries the whole table again, newest editTime first, whenever Room reports that
 * DocTranslation changed. removeIds, save and clearAll pass the call on to the interface's default
 * implementations.
 */
package com.tools.app.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.CoroutinesRoom;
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

public final class DocTranslationDaoImpl implements DocTranslationDao {
  private final RoomDatabase __db;

  /**
   * Unlike the chat entity, the id here is a nullable Long, so every bind and every read below
   * checks it for null.
   */
  private final androidx.room.EntityInsertionAdapter<DocTranslation> __insertionAdapterOfDocTranslation;

  private final androidx.room.EntityDeletionOrUpdateAdapter<DocTranslation> __deletionAdapterOfDocTranslation;

  private final androidx.room.EntityDeletionOrUpdateAdapter<DocTranslation> __updateAdapterOfDocTranslation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DocTranslationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocTranslation = new androidx.room.EntityInsertionAdapter<DocTranslation>(__db) {
      @Override
      protected String createQuery() {
        // Uses INSERT OR REPLACE: a record whose id already has a row overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `DocTranslation` (`id`,`title`,`srcPath`,`dstUrl`,`format`,`dstPath`,`taskId`,`srcLang`,`dstLang`,`createTime`,`editTime`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DocTranslation entity) {
        // The null check is needed because passing a null Long to bindLong would unbox it and
        // throw a NullPointerException; null is bound as SQL NULL instead.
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
        if (entity.getSrcPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSrcPath());
        }
        if (entity.getDstUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDstUrl());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFormat());
        }
        if (entity.getDstPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDstPath());
        }
        if (entity.getTaskId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTaskId());
        }
        if (entity.getSrcLang() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSrcLang());
        }
        if (entity.getDstLang() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDstLang());
        }
        // createTime, editTime and size are primitive longs and are bound directly at indices 10
        // to 12.
        statement.bindLong(10, entity.getCreateTime());
        statement.bindLong(11, entity.getEditTime());
        statement.bindLong(12, entity.getSize());
      }
    };
    this.__deletionAdapterOfDocTranslation = new androidx.room.EntityDeletionOrUpdateAdapter<DocTranslation>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DocTranslation` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DocTranslation entity) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so deleting a record with no
        // id matches no row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfDocTranslation = new androidx.room.EntityDeletionOrUpdateAdapter<DocTranslation>(__db) {
      @Override
      protected String createQuery() {
        // Twelve SET placeholders plus one WHERE placeholder make 13 arguments, which bind fills
        // in the same order.
        return "UPDATE OR ABORT `DocTranslation` SET `id` = ?,`title` = ?,`srcPath` = ?,`dstUrl` = ?,`format` = ?,`dstPath` = ?,`taskId` = ?,`srcLang` = ?,`dstLang` = ?,`createTime` = ?,`editTime` = ?,`size` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DocTranslation entity) {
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
        if (entity.getSrcPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSrcPath());
        }
        if (entity.getDstUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDstUrl());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFormat());
        }
        if (entity.getDstPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDstPath());
        }
        if (entity.getTaskId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTaskId());
        }
        if (entity.getSrcLang() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSrcLang());
        }
        if (entity.getDstLang() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDstLang());
        }
        statement.bindLong(10, entity.getCreateTime());
        statement.bindLong(11, entity.getEditTime());
        statement.bindLong(12, entity.getSize());
        // Index 13 repeats the id for the WHERE clause; when the id is null the clause matches no
        // row and nothing is updated.
        if (entity.getId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row of DocTranslation; clearTable() acquires it and releases it after each
        // use.
        final String _query = "delete from DocTranslation";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DocTranslation doc) {
    // The insert runs inside its own transaction. endTransaction() is always reached through finally, and setTransactionSuccessful()
    // only after the write succeeds.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns nothing to the caller; any row id the insert produces is not passed back.
      __insertionAdapterOfDocTranslation.insert(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates to the interface's default implementation.
  @Override
  public void removeIds(final List<Long> ids) {
    DocTranslationDao.DefaultImpls.removeIds(this, ids);
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list is sized to the input. For example, three ids produce `id in (?,?,?)`, which is
    // why the statement is compiled on each call rather than shared.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from DocTranslation where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Arguments are bound in list order starting at index 1; a null element binds NULL, which
    // matches no row.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens. Only execution and commit run inside it, with
    // endTransaction() guaranteed by finally.
    __db.beginTransaction();
    try {
      // All listed rows are removed by a single statement, so they are deleted together or, on
      // failure, not at all.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates to the interface's default implementation.
  @Override
  public void save(final DocTranslation doc) {
    DocTranslationDao.DefaultImpls.save(this, doc);
  }

  @Override
  public DocTranslation getById(final long id) {
    // Reads only the first row of the result, using the id as the single bound argument.
    final String _sql = "select * from DocTranslation where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSrcPath = CursorUtil.getColumnIndexOrThrow(_cursor, "srcPath");
      final int _cursorIndexOfDstUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dstUrl");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfDstPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dstPath");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfSrcLang = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLang");
      final int _cursorIndexOfDstLang = CursorUtil.getColumnIndexOrThrow(_cursor, "dstLang");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final DocTranslation _result;
      // When no row has this id, the method returns null instead of an empty record.
      if (_cursor.moveToFirst()) {
        _result = new DocTranslation();
        final Long _tmpId;
        // id is read into a nullable Long, so a NULL in the table becomes a null id instead of 0.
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
        final String _tmpSrcPath;
        if (_cursor.isNull(_cursorIndexOfSrcPath)) {
          _tmpSrcPath = null;
        } else {
          _tmpSrcPath = _cursor.getString(_cursorIndexOfSrcPath);
        }
        _result.setSrcPath(_tmpSrcPath);
        final String _tmpDstUrl;
        if (_cursor.isNull(_cursorIndexOfDstUrl)) {
          _tmpDstUrl = null;
        } else {
          _tmpDstUrl = _cursor.getString(_cursorIndexOfDstUrl);
        }
        _result.setDstUrl(_tmpDstUrl);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _result.setFormat(_tmpFormat);
        final String _tmpDstPath;
        if (_cursor.isNull(_cursorIndexOfDstPath)) {
          _tmpDstPath = null;
        } else {
          _tmpDstPath = _cursor.getString(_cursorIndexOfDstPath);
        }
        _result.setDstPath(_tmpDstPath);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        _result.setTaskId(_tmpTaskId);
        final String _tmpSrcLang;
        if (_cursor.isNull(_cursorIndexOfSrcLang)) {
          _tmpSrcLang = null;
        } else {
          _tmpSrcLang = _cursor.getString(_cursorIndexOfSrcLang);
        }
        _result.setSrcLang(_tmpSrcLang);
        final String _tmpDstLang;
        if (_cursor.isNull(_cursorIndexOfDstLang)) {
          _tmpDstLang = null;
        } else {
          _tmpDstLang = _cursor.getString(_cursorIndexOfDstLang);
        }
        _result.setDstLang(_tmpDstLang);
        // The three long columns are read without null checks because the entity stores them as
        // primitives.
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

  @Override
  public Flow<List<DocTranslation>> getAllFlow() {
    // The statement is acquired once here and reused by every run of the callable below.
    final String _sql = "select * from DocTranslation order by editTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room that any change to DocTranslation should run the query again
    // and emit a new list. false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"DocTranslation"}, new Callable<List<DocTranslation>>() {
      @Override
      public List<DocTranslation> call() throws Exception {
        // Runs once for each emission. Each run opens and closes its own cursor over the shared
        // statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSrcPath = CursorUtil.getColumnIndexOrThrow(_cursor, "srcPath");
          final int _cursorIndexOfDstUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dstUrl");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfDstPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dstPath");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfSrcLang = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLang");
          final int _cursorIndexOfDstLang = CursorUtil.getColumnIndexOrThrow(_cursor, "dstLang");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfEditTime = CursorUtil.getColumnIndexOrThrow(_cursor, "editTime");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          // Rows are ordered by editTime descending, so the most recently edited record comes
          // first in the list.
          final List<DocTranslation> _result = new ArrayList<DocTranslation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocTranslation _item;
            _item = new DocTranslation();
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
            final String _tmpSrcPath;
            if (_cursor.isNull(_cursorIndexOfSrcPath)) {
              _tmpSrcPath = null;
            } else {
              _tmpSrcPath = _cursor.getString(_cursorIndexOfSrcPath);
            }
            _item.setSrcPath(_tmpSrcPath);
            final String _tmpDstUrl;
            if (_cursor.isNull(_cursorIndexOfDstUrl)) {
              _tmpDstUrl = null;
            } else {
              _tmpDstUrl = _cursor.getString(_cursorIndexOfDstUrl);
            }
            _item.setDstUrl(_tmpDstUrl);
            final String _tmpFormat;
            if (_cursor.isNull(_cursorIndexOfFormat)) {
              _tmpFormat = null;
            } else {
              _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            }
            _item.setFormat(_tmpFormat);
            final String _tmpDstPath;
            if (_cursor.isNull(_cursorIndexOfDstPath)) {
              _tmpDstPath = null;
            } else {
              _tmpDstPath = _cursor.getString(_cursorIndexOfDstPath);
            }
            _item.setDstPath(_tmpDstPath);
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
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
          // Only the cursor is closed here, because releasing _statement would break later
          // emissions that reuse it.
          _cursor.close();
        }
      }

      // The query is released only when the flow's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Delegates to the interface's default implementation.
  @Override
  public void clearAll(final Context context) {
    DocTranslationDao.DefaultImpls.clearAll(this, context);
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and handed back in the outer
    // finally, so it is returned even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marked successful only after the delete completes; otherwise endTransaction rolls the
        // table back to its previous rows.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps directly to a Long, a long or a String.
    return Collections.emptyList();
  }
}
