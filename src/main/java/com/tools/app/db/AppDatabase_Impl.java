package com.tools.app.db;

import androidx.room.RoomDatabase;
import androidx.room.i_2;
import androidx.room.q_2;
import androidx.room.r0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y0.b_2;
import y0.e_2;
import z0.g_2;
import z0.h_2;

/**
 * Room database implementation over the tables Translate, Chat, PicTranslation and DocTranslation;
 * each DAO is created lazily once.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile TranslateDao _translateDao;

  private volatile ChatDao _chatDao;

  private volatile PicTranslationDao _picTranslationDao;

  private volatile DocTranslationDao _docTranslationDao;

  /**
   * Double-checked locking; the volatile field makes a DAO built under the lock visible to threads
   * that read it without locking.
   */
  @Override
  public ChatDao getChatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public DocTranslationDao getDocTranslationDao() {
    if (_docTranslationDao != null) {
      return _docTranslationDao;
    } else {
      synchronized(this) {
        if(_docTranslationDao == null) {
          _docTranslationDao = new DocTranslationDaoImpl(this);
        }
        return _docTranslationDao;
      }
    }
  }

  @Override
  public PicTranslationDao getPicTranslationDao() {
    if (_picTranslationDao != null) {
      return _picTranslationDao;
    } else {
      synchronized(this) {
        if(_picTranslationDao == null) {
          _picTranslationDao = new PicTranslationDaoImpl(this);
        }
        return _picTranslationDao;
      }
    }
  }

  @Override
  public TranslateDao getTranslateDao() {
    if (_translateDao != null) {
      return _translateDao;
    } else {
      synchronized(this) {
        if(_translateDao == null) {
          _translateDao = new TranslateDaoImpl(this);
        }
        return _translateDao;
      }
    }
  }

  @Override
  protected q_2 h() {
    // Both maps are empty: no table has shadow tables and no view depends on a table.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new q_2(this, shadowTablesMap, viewTables, "Translate","Chat","PicTranslation","DocTranslation");
  }

  /**
   * Clears all four tables in one transaction; on any failure the finally block still ends the
   * transaction.
   */
  @Override
  public void f() {
    super.c();
    final g_2 _db = super.o().Q();
    try {
      super.e();
      _db.e0("DELETE FROM `Translate`");
      _db.e0("DELETE FROM `Chat`");
      _db.e0("DELETE FROM `PicTranslation`");
      _db.e0("DELETE FROM `DocTranslation`");
      super.D();
    } finally {
      super.j();
      // The checkpoint and VACUUM run after the transaction ends, because SQLite refuses VACUUM
      // inside a transaction.
      _db.O0("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while some transaction is still open on this connection.
      if (!_db.Q0()) {
        _db.e0("VACUUM");
      }
    }
  }

  @Override
  protected h_2 i(final i_2 config) {
    // The schema version is 1; the two hashes passed after this callback must match the identity
    // hash written into room_master_table.
    final r0_2 _openCallback = new r0_2(config, new r0_2.b_2(1) {
      @Override
      public void a(final g_2 _db) {
        // Translate and Chat use a plain INTEGER key with no AUTOINCREMENT, so callers must supply
        // id values or SQLite assigns them as a rowid alias.
        _db.e0("CREATE TABLE IF NOT EXISTS `Translate` (`id` INTEGER NOT NULL, `fromLang` TEXT NOT NULL, `toLang` TEXT NOT NULL, `source` TEXT NOT NULL, `target` TEXT NOT NULL, `targetTTS` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.e0("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER NOT NULL, `fromLang` TEXT NOT NULL, `toLang` TEXT NOT NULL, `source` TEXT NOT NULL, `target` TEXT NOT NULL, `targetTTS` TEXT NOT NULL, `direction` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // PicTranslation and DocTranslation use AUTOINCREMENT, so ids of deleted rows are not
        // reused.
        _db.e0("CREATE TABLE IF NOT EXISTS `PicTranslation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `imgPath` TEXT NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `savedPdfPath` TEXT NOT NULL, `savedWordPath` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, `size` INTEGER NOT NULL)");
        _db.e0("CREATE TABLE IF NOT EXISTS `DocTranslation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `srcPath` TEXT NOT NULL, `dstUrl` TEXT NOT NULL, `format` TEXT NOT NULL, `dstPath` TEXT NOT NULL, `taskId` TEXT NOT NULL, `srcLang` TEXT NOT NULL, `dstLang` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, `size` INTEGER NOT NULL)");
        _db.e0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; it must equal the hash passed to r0_2 or the open fails
        // the identity check.
        _db.e0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c68e9142884ac7d6b49fbaf714f7637')");
      }

      // Drops every table before re-creation; callbacks are told only after all drops.
      @Override
      public void b(final g_2 _db) {
        _db.e0("DROP TABLE IF EXISTS `Translate`");
        _db.e0("DROP TABLE IF EXISTS `Chat`");
        _db.e0("DROP TABLE IF EXISTS `PicTranslation`");
        _db.e0("DROP TABLE IF EXISTS `DocTranslation`");
        final List<? extends RoomDatabase.b_2> _callbacks = AppDatabase_Impl.this.h_4;
        if (_callbacks != null) {
          for (RoomDatabase.b_2 _callback : _callbacks) {
            _callback.b(_db);
          }
        }
      }

      @Override
      public void c(final g_2 _db) {
        final List<? extends RoomDatabase.b_2> _callbacks = AppDatabase_Impl.this.h_4;
        if (_callbacks != null) {
          for (RoomDatabase.b_2 _callback : _callbacks) {
            _callback.a(_db);
          }
        }
      }

      @Override
      public void d(final g_2 _db) {
        // The connection is stored before y(_db) and before the callbacks run, so both see the
        // open database.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.y(_db);
        final List<? extends RoomDatabase.b_2> _callbacks = AppDatabase_Impl.this.h_4;
        if (_callbacks != null) {
          for (RoomDatabase.b_2 _callback : _callbacks) {
            _callback.c(_db);
          }
        }
      }

      @Override
      public void e(final g_2 _db) {
      }

      @Override
      public void f(final g_2 _db) {
        // Runs before migration on an existing file.
        b_2.a(_db);
      }

      // Validates each table against the expected columns and returns on the first mismatch, with
      // expected and found text.
      @Override
      public r0_2.c_2 g(final g_2 _db) {
        final HashMap<String, e_2.a_2> _columnsTranslate = new HashMap<String, e_2.a_2>(7);
        // Arguments after the type: NOT NULL flag, primary key position (1 = first key column, 0 =
        // not a key), default value, and a creation flag.
        _columnsTranslate.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTranslate.put("fromLang", new e_2.a_2("fromLang", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("toLang", new e_2.a_2("toLang", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("source", new e_2.a_2("source", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("target", new e_2.a_2("target", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("targetTTS", new e_2.a_2("targetTTS", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("createTime", new e_2.a_2("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysTranslate = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesTranslate = new HashSet<e_2.e_3>(0);
        final e_2 _infoTranslate = new e_2("Translate", _columnsTranslate, _foreignKeysTranslate, _indicesTranslate);
        final e_2 _existingTranslate = e_2.a(_db, "Translate");
        if (!_infoTranslate.equals(_existingTranslate)) {
          return new r0_2.c_2(false, "Translate(com.tools.app.db.Translate).\n"
                  + " Expected:\n" + _infoTranslate + "\n"
                  + " Found:\n" + _existingTranslate);
        }
        final HashMap<String, e_2.a_2> _columnsChat = new HashMap<String, e_2.a_2>(8);
        _columnsChat.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsChat.put("fromLang", new e_2.a_2("fromLang", "TEXT", true, 0, null, 1));
        _columnsChat.put("toLang", new e_2.a_2("toLang", "TEXT", true, 0, null, 1));
        _columnsChat.put("source", new e_2.a_2("source", "TEXT", true, 0, null, 1));
        _columnsChat.put("target", new e_2.a_2("target", "TEXT", true, 0, null, 1));
        _columnsChat.put("targetTTS", new e_2.a_2("targetTTS", "TEXT", true, 0, null, 1));
        _columnsChat.put("direction", new e_2.a_2("direction", "INTEGER", true, 0, null, 1));
        _columnsChat.put("createTime", new e_2.a_2("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysChat = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesChat = new HashSet<e_2.e_3>(0);
        final e_2 _infoChat = new e_2("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final e_2 _existingChat = e_2.a(_db, "Chat");
        if (!_infoChat.equals(_existingChat)) {
          return new r0_2.c_2(false, "Chat(com.tools.app.db.Chat).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        final HashMap<String, e_2.a_2> _columnsPicTranslation = new HashMap<String, e_2.a_2>(11);
        // The id here is not NOT NULL because an AUTOINCREMENT key column without NOT NULL is
        // nullable in the schema; declaring it true would fail this check.
        _columnsPicTranslation.put("id", new e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsPicTranslation.put("title", new e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("path", new e_2.a_2("path", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("imgPath", new e_2.a_2("imgPath", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("content", new e_2.a_2("content", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("type", new e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("savedPdfPath", new e_2.a_2("savedPdfPath", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("savedWordPath", new e_2.a_2("savedWordPath", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("createTime", new e_2.a_2("createTime", "INTEGER", true, 0, null, 1));
        _columnsPicTranslation.put("editTime", new e_2.a_2("editTime", "INTEGER", true, 0, null, 1));
        _columnsPicTranslation.put("size", new e_2.a_2("size", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysPicTranslation = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesPicTranslation = new HashSet<e_2.e_3>(0);
        final e_2 _infoPicTranslation = new e_2("PicTranslation", _columnsPicTranslation, _foreignKeysPicTranslation, _indicesPicTranslation);
        final e_2 _existingPicTranslation = e_2.a(_db, "PicTranslation");
        if (!_infoPicTranslation.equals(_existingPicTranslation)) {
          return new r0_2.c_2(false, "PicTranslation(com.tools.app.db.PicTranslation).\n"
                  + " Expected:\n" + _infoPicTranslation + "\n"
                  + " Found:\n" + _existingPicTranslation);
        }
        final HashMap<String, e_2.a_2> _columnsDocTranslation = new HashMap<String, e_2.a_2>(12);
        _columnsDocTranslation.put("id", new e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsDocTranslation.put("title", new e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("srcPath", new e_2.a_2("srcPath", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("dstUrl", new e_2.a_2("dstUrl", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("format", new e_2.a_2("format", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("dstPath", new e_2.a_2("dstPath", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("taskId", new e_2.a_2("taskId", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("srcLang", new e_2.a_2("srcLang", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("dstLang", new e_2.a_2("dstLang", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("createTime", new e_2.a_2("createTime", "INTEGER", true, 0, null, 1));
        _columnsDocTranslation.put("editTime", new e_2.a_2("editTime", "INTEGER", true, 0, null, 1));
        _columnsDocTranslation.put("size", new e_2.a_2("size", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysDocTranslation = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesDocTranslation = new HashSet<e_2.e_3>(0);
        final e_2 _infoDocTranslation = new e_2("DocTranslation", _columnsDocTranslation, _foreignKeysDocTranslation, _indicesDocTranslation);
        final e_2 _existingDocTranslation = e_2.a(_db, "DocTranslation");
        if (!_infoDocTranslation.equals(_existingDocTranslation)) {
          return new r0_2.c_2(false, "DocTranslation(com.tools.app.db.DocTranslation).\n"
                  + " Expected:\n" + _infoDocTranslation + "\n"
                  + " Found:\n" + _existingDocTranslation);
        }
        return new r0_2.c_2(true, null);
      }
    }, "0c68e9142884ac7d6b49fbaf714f7637", "10e8b4385a2bf9f585a0f040a239d82d");
    // Builds the open helper from the config's context, name and this callback.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  /**
   * There are no auto-migrations, so the list is always empty.
   */
  @Override
  public List<x0.a_2> k(Map<Class<Object>, Object> autoMigrationSpecsMap) {
    return new ArrayList<x0.a_2>();
  }

  @Override
  public Set<Class<Object>> q() {
    return new HashSet<Class<Object>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> r() {
    // Every DAO must be listed, even with an empty converter list, so Room can check converter
    // needs per DAO.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TranslateDao.class, TranslateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, ChatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PicTranslationDao.class, PicTranslationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DocTranslationDao.class, DocTranslationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
