/*
 * Implements the Room database for a single table, template_download_record, keyed by a text scene
 * and holding a creation time and an alert flag. The open delegate built in createOpenDelegate
 * creates, drops and validates that table and writes the identity hash into room_master_table,
 * while its onOpen binds the tracker from createInvalidationTracker to the connection. The DAO is
 * built lazily on the first request and then shared, guarded by a volatile field and a lock on
 * this database. No auto-migrations, shadow tables or views are declared, so those hooks return
 * empty collections.
 */
package com.brivetia.roomdb.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.brivetia.roomdb.dao.TemplateDownloadRecordDao;
import com.brivetia.roomdb.dao.TemplateDownloadRecordDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateDatabase_Impl extends TemplateDatabase {
  // Volatile so that a thread reading it outside the lock in templateDownloadRecordDao sees a
  // fully constructed DAO; it stays null until the first call.
  private volatile TemplateDownloadRecordDao _templateDownloadRecordDao;

  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // Schema version 1; the first hash is the same string createAllTables writes into
    // room_master_table, so a freshly created database stores the hash this delegate carries.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "20cc00c182b23be9716ddfac3d0bd774", "d8bc7321fd2b8ea9fe9c73ead2bb6b08") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // scene is the primary key, so each scene holds at most one row; the column types, NOT
        // NULL flags and the false default must stay identical to onValidateSchema or validation
        // reports a mismatch.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `template_download_record` (`scene` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `is_alerted` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`scene`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE against a fixed id keeps a single row, so running creation again
        // overwrites the stored hash instead of adding another row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20cc00c182b23be9716ddfac3d0bd774')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the entity table is dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `template_download_record`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Binds the invalidation tracker to the newly opened connection so changes to the table
        // can be tracked.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // In each expected column, the int is the primary-key position (1 only for scene, 0 for
        // the others) and the next argument is the default, mirroring the CREATE TABLE text.
        final Map<String, TableInfo.Column> _columnsTemplateDownloadRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsTemplateDownloadRecord.put("scene", new TableInfo.Column("scene", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDownloadRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateDownloadRecord.put("is_alerted", new TableInfo.Column("is_alerted", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTemplateDownloadRecord = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTemplateDownloadRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateDownloadRecord = new TableInfo("template_download_record", _columnsTemplateDownloadRecord, _foreignKeysTemplateDownloadRecord, _indicesTemplateDownloadRecord);
        final TableInfo _existingTemplateDownloadRecord = TableInfo.read(connection, "template_download_record");
        // Compares the expected table with what the open database actually contains; for example,
        // a table created without the is_alerted default reads back differently and fails here,
        // and the message carries both descriptions.
        if (!_infoTemplateDownloadRecord.equals(_existingTemplateDownloadRecord)) {
          return new RoomOpenDelegate.ValidationResult(false, "template_download_record(com.brivetia.roomdb.entity.TemplateDownloadRecord).\n"
                  + " Expected:\n" + _infoTemplateDownloadRecord + "\n"
                  + " Found:\n" + _existingTemplateDownloadRecord);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public void clearAllTables() {
    // Passes false for the foreign-key flag, matching the empty foreign-key set declared in
    // onValidateSchema.
    super.performClear(false, "template_download_record");
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Only template_download_record is observed; the empty maps mean there are no shadow tables
    // and no views.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "template_download_record");
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns a new empty list on each call because this schema declares no auto-migrations.
    return new ArrayList<Migration>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters are reported per DAO class, taken from the DAO implementation's own list.
    _typeConvertersMap.put(TemplateDownloadRecordDao.class, TemplateDownloadRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TemplateDownloadRecordDao templateDownloadRecordDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock stops
    // two threads from each building one.
    if (_templateDownloadRecordDao != null) {
      return _templateDownloadRecordDao;
    } else {
      synchronized(this) {
        if(_templateDownloadRecordDao == null) {
          _templateDownloadRecordDao = new TemplateDownloadRecordDao_Impl(this);
        }
        return _templateDownloadRecordDao;
      }
    }
  }
}
