/*
 * Room database implementation for four tables, Translate, Chat, PicTranslation and
 * DocTranslation, at schema version 1. Each DAO getter creates its DAO lazily with double-checked
 * locking on a volatile field. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and validates the tables and publishes the connection when the database opens. The
 * invalidation tracker watches the same four table names. No auto-migrations or auto-migration
 * specs are declared.
 */
package com.tools.app.db;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile so that the unlocked first read in each getter sees a fully
   * constructed DAO once another thread has published it.
   */
  private volatile TranslateDao _translateDao;

  private volatile ChatDao _chatDao;

  private volatile PicTranslationDao _picTranslationDao;

  private volatile DocTranslationDao _docTranslationDao;

  /**
   * The fast path returns the cached DAO without locking. Inside the lock the field is checked
   * again, so two threads racing on the first call end up sharing the single ChatDaoImpl that was
   * created.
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

  /**
   * Same lazy, locked creation as getChatDao, here for DocTranslationDaoImpl.
   */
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

  /**
   * Same lazy, locked creation as getChatDao, here for PicTranslationDaoImpl.
   */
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

  /**
   * Same lazy, locked creation as getChatDao, here for TranslateDaoImpl.
   */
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

  /**
   * The empty maps mean no shadow tables and no views. The four names must match the CREATE TABLE
   * names exactly for change notifications to fire.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "Translate","Chat","PicTranslation","DocTranslation");
  }

  /**
   * All four deletes run in one transaction, so either every table is emptied or none is. The
   * finally block runs even when a delete throws: it ends the transaction, forces a full WAL
   * checkpoint and then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Translate`");
      _db.execSQL("DELETE FROM `Chat`");
      _db.execSQL("DELETE FROM `PicTranslation`");
      _db.execSQL("DELETE FROM `DocTranslation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If an outer transaction is still open after
      // endTransaction, the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The two hash strings after the delegate are checked
    // against what room_master_table stores when an existing file is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Translate and Chat use a plain INTEGER NOT NULL primary key without AUTOINCREMENT, so
        // callers supply their ids. PicTranslation and DocTranslation let SQLite assign ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Translate` (`id` INTEGER NOT NULL, `fromLang` TEXT NOT NULL, `toLang` TEXT NOT NULL, `source` TEXT NOT NULL, `target` TEXT NOT NULL, `targetTTS` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`id` INTEGER NOT NULL, `fromLang` TEXT NOT NULL, `toLang` TEXT NOT NULL, `source` TEXT NOT NULL, `target` TEXT NOT NULL, `targetTTS` TEXT NOT NULL, `direction` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PicTranslation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `path` TEXT NOT NULL, `imgPath` TEXT NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `savedPdfPath` TEXT NOT NULL, `savedWordPath` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, `size` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DocTranslation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `srcPath` TEXT NOT NULL, `dstUrl` TEXT NOT NULL, `format` TEXT NOT NULL, `dstPath` TEXT NOT NULL, `taskId` TEXT NOT NULL, `srcLang` TEXT NOT NULL, `dstLang` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, `size` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; it must equal the hash passed to RoomOpenHelper or the open fails
        // the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c68e9142884ac7d6b49fbaf714f7637')");
      }

      // Runs during a destructive migration. The tables are dropped first, and then each
      // registered callback is told through onDestructiveMigration.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Translate`");
        _db.execSQL("DROP TABLE IF EXISTS `Chat`");
        _db.execSQL("DROP TABLE IF EXISTS `PicTranslation`");
        _db.execSQL("DROP TABLE IF EXISTS `DocTranslation`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The connection is stored before internalInitInvalidationTracker and the callbacks run, so both see the
        // open database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      // Removes Room's FTS sync triggers before any migration runs. onPostMigrate has nothing to
      // restore because the empty shadow-table map shows that no FTS tables are declared.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table, in the order Translate, Chat, PicTranslation, DocTranslation, it builds
      // the expected TableInfo, reads the actual one from the file and compares them. The first
      // mismatch returns a failure whose text shows the expected and found schemas, and the
      // remaining tables are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The capacity of 7 equals the number of Translate columns added below.
        final HashMap<String, TableInfo.Column> _columnsTranslate = new HashMap<String, TableInfo.Column>(7);
        // Arguments are name, SQL type, notNull and primary key position. Position 1 marks id as
        // the only key column, and 0 on every other column means the column is not part of the
        // key.
        _columnsTranslate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTranslate.put("fromLang", new TableInfo.Column("fromLang", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("toLang", new TableInfo.Column("toLang", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("targetTTS", new TableInfo.Column("targetTTS", "TEXT", true, 0, null, 1));
        _columnsTranslate.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslate = new TableInfo("Translate", _columnsTranslate, _foreignKeysTranslate, _indicesTranslate);
        final TableInfo _existingTranslate = TableInfo.read(_db, "Translate");
        if (!_infoTranslate.equals(_existingTranslate)) {
          return new RoomOpenHelper.ValidationResult(false, "Translate(com.tools.app.db.Translate).\n"
                  + " Expected:\n" + _infoTranslate + "\n"
                  + " Found:\n" + _existingTranslate);
        }
        final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(8);
        _columnsChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChat.put("fromLang", new TableInfo.Column("fromLang", "TEXT", true, 0, null, 1));
        _columnsChat.put("toLang", new TableInfo.Column("toLang", "TEXT", true, 0, null, 1));
        _columnsChat.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsChat.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, 1));
        _columnsChat.put("targetTTS", new TableInfo.Column("targetTTS", "TEXT", true, 0, null, 1));
        _columnsChat.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, 1));
        _columnsChat.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChat = new TableInfo("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
        final TableInfo _existingChat = TableInfo.read(_db, "Chat");
        if (!_infoChat.equals(_existingChat)) {
          return new RoomOpenHelper.ValidationResult(false, "Chat(com.tools.app.db.Chat).\n"
                  + " Expected:\n" + _infoChat + "\n"
                  + " Found:\n" + _existingChat);
        }
        final HashMap<String, TableInfo.Column> _columnsPicTranslation = new HashMap<String, TableInfo.Column>(11);
        // notNull is false here because the CREATE statement declares id INTEGER PRIMARY KEY
        // AUTOINCREMENT without NOT NULL. Changing it would fail validation against tables created
        // by createAllTables.
        _columnsPicTranslation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsPicTranslation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("imgPath", new TableInfo.Column("imgPath", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("savedPdfPath", new TableInfo.Column("savedPdfPath", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("savedWordPath", new TableInfo.Column("savedWordPath", "TEXT", true, 0, null, 1));
        _columnsPicTranslation.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsPicTranslation.put("editTime", new TableInfo.Column("editTime", "INTEGER", true, 0, null, 1));
        _columnsPicTranslation.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicTranslation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicTranslation = new TableInfo("PicTranslation", _columnsPicTranslation, _foreignKeysPicTranslation, _indicesPicTranslation);
        final TableInfo _existingPicTranslation = TableInfo.read(_db, "PicTranslation");
        if (!_infoPicTranslation.equals(_existingPicTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "PicTranslation(com.tools.app.db.PicTranslation).\n"
                  + " Expected:\n" + _infoPicTranslation + "\n"
                  + " Found:\n" + _existingPicTranslation);
        }
        final HashMap<String, TableInfo.Column> _columnsDocTranslation = new HashMap<String, TableInfo.Column>(12);
        // Like PicTranslation, the DocTranslation id is nullable in the schema because of its
        // AUTOINCREMENT declaration.
        _columnsDocTranslation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsDocTranslation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("srcPath", new TableInfo.Column("srcPath", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("dstUrl", new TableInfo.Column("dstUrl", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("dstPath", new TableInfo.Column("dstPath", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("srcLang", new TableInfo.Column("srcLang", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("dstLang", new TableInfo.Column("dstLang", "TEXT", true, 0, null, 1));
        _columnsDocTranslation.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsDocTranslation.put("editTime", new TableInfo.Column("editTime", "INTEGER", true, 0, null, 1));
        _columnsDocTranslation.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocTranslation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocTranslation = new TableInfo("DocTranslation", _columnsDocTranslation, _foreignKeysDocTranslation, _indicesDocTranslation);
        final TableInfo _existingDocTranslation = TableInfo.read(_db, "DocTranslation");
        if (!_infoDocTranslation.equals(_existingDocTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "DocTranslation(com.tools.app.db.DocTranslation).\n"
                  + " Expected:\n" + _infoDocTranslation + "\n"
                  + " Found:\n" + _existingDocTranslation);
        }
        // Reached only when all four tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0c68e9142884ac7d6b49fbaf714f7637", "10e8b4385a2bf9f585a0f040a239d82d");
    // The helper gets the configured database name and this callback. The factory taken from the
    // Room configuration decides which helper implementation is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty list because this schema declares no auto-migrations. The specs map is not
    // consulted.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports as required.
    // Room checks these against the converters configured for the database.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TranslateDao.class, TranslateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChatDao.class, ChatDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PicTranslationDao.class, PicTranslationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DocTranslationDao.class, DocTranslationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
