/*
 * Implements the record DAO on a Room database. Each interface method hands a lambda to
 * DBUtil.performSuspending: reads run read-only without a transaction, and writes run with a
 * transaction. Each lambda goes through a static run helper that prepares one SQLite statement,
 * binds arguments with null checks, steps it and closes it in finally. Dates go in and out as
 * epoch-millisecond longs through the DateMillisConverter that this instance owns.
 */
package com.brivetia.roomdb.dao;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.datetime.DateMillisConverter;

import com.brivetia.roomdb.entity.TemplateDownloadRecord;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class TemplateDownloadRecordDao_Impl implements TemplateDownloadRecordDao {
    /**
     * This instance's converter is shared by the insert adapter, queryByScene and
     * deleteRecordsBefore.
     */
    public final DateMillisConverter __converters = new DateMillisConverter();
    public final RoomDatabase __db;
    public final EntityInsertAdapter<TemplateDownloadRecord> __insertAdapterOfTemplateDownloadRecord;

    public TemplateDownloadRecordDao_Impl(RoomDatabase database) {
        __db = database;
        // Bind positions 1–3 must match the column order in createQuery below.
        __insertAdapterOfTemplateDownloadRecord = new EntityInsertAdapter<TemplateDownloadRecord>() {
            @Override
            public void bind(@NonNull SQLiteStatement statement, @NonNull TemplateDownloadRecord record) {
                if (record.getScene() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, record.getScene());
                }
                // The record's Date becomes milliseconds through the converter; a null result is
                // stored as SQL NULL.
                Long createTimeMillis = TemplateDownloadRecordDao_Impl.getConverters(TemplateDownloadRecordDao_Impl.this)
                        .toMillis(record.getCreateTime());
                if (createTimeMillis == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, createTimeMillis);
                }
                // Booleans are stored as 1 or 0, and queryByScene reads any non-zero value back as
                // true.
                statement.bindLong(3, (long) (record.isAlerted() ? 1 : 0));
            }

            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE replaces a row that conflicts on a unique key, so inserting the same
                // record again overwrites it and does not fail.
                return "INSERT OR REPLACE INTO `template_download_record` (`scene`,`create_time`,`is_alerted`) VALUES (?,?,?)";
            }
        };
    }

    public static Unit runDeleteAll(SQLiteConnection connection) {
        // The statement is closed in finally, even when step throws.
        SQLiteStatement statement = connection.prepare("DELETE FROM template_download_record");
        try {
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    public static DateMillisConverter getConverters(TemplateDownloadRecordDao_Impl impl) {
        return impl.__converters;
    }

    public static Unit runUpdateAlerted(boolean isAlerted, String scene, SQLiteConnection connection) {
        // The arguments are bound in SQL order: the flag first, then the scene.
        SQLiteStatement statement = connection.prepare("UPDATE template_download_record SET is_alerted = ? WHERE scene = ?");
        long alertedValue = (long) (isAlerted ? 1 : 0);
        try {
            statement.bindLong(1, alertedValue);
            if (scene == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, scene);
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    public static Integer runDeleteBefore(TemplateDownloadRecordDao_Impl impl, Date date, SQLiteConnection connection) {
        return impl.deleteRecordsBefore(date, connection);
    }

    public static TemplateDownloadRecord runGetByScene(TemplateDownloadRecordDao_Impl impl, String scene,
            SQLiteConnection connection) {
        return impl.queryByScene(scene, connection);
    }

    public static Boolean runExistsByScene(String scene, SQLiteConnection connection) {
        // COUNT(*) > 0 always yields one row holding 0 or 1, so the result is normally non-null; a
        // null scene matches nothing, because scene = NULL is never true in SQL, and gives false.
        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) > 0 FROM template_download_record WHERE scene = ?");
        Boolean exists;
        try {
            if (scene == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, scene);
            }
            boolean hasRow = statement.step();
            // exists stays null only if no row comes back or the value read is NULL.
            exists = null;
            if (hasRow) {
                Integer count;
                if (statement.isNull(0)) {
                    count = null;
                } else {
                    count = (int) statement.getLong(0);
                }
                if (count != null) {
                    exists = count.intValue() != 0;
                }
            }
        } finally {
            statement.close();
        }
        return exists;
    }

    public static Unit runInsert(TemplateDownloadRecordDao_Impl impl, TemplateDownloadRecord record,
            SQLiteConnection connection) {
        return impl.insertRecord(record, connection);
    }

    @Override
    public Object getByScene(String scene, Continuation<? super TemplateDownloadRecord> continuation) {
        // The arguments true and false mean a read-only connection with no transaction.
        return DBUtil.performSuspending(__db, true, false,
                connection -> runGetByScene(this, scene, connection), continuation);
    }

    @Override
    public Object insert(TemplateDownloadRecord record, Continuation<? super Unit> continuation) {
        // The arguments false and true mean a writable connection inside a transaction.
        return DBUtil.performSuspending(__db, false, true,
                connection -> runInsert(this, record, connection), continuation);
    }

    public final TemplateDownloadRecord queryByScene(String scene, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM template_download_record WHERE scene = ?");
        TemplateDownloadRecord record;
        try {
            if (scene == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, scene);
            }
            // Column positions are looked up by name before stepping, and getColumnIndexOrThrow
            // throws if a column is absent.
            int sceneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scene");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "create_time");
            int alertedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_alerted");
            // Only the first matching row is read; with no match the result is null.
            boolean hasRow = statement.step();
            record = null;
            if (hasRow) {
                String recordScene = statement.isNull(sceneIndex) ? null : statement.getText(sceneIndex);
                Long createTimeMillis = statement.isNull(createTimeIndex) ? null
                        : Long.valueOf(statement.getLong(createTimeIndex));
                Date createTime = __converters.toDate(createTimeMillis);
                // is_alerted is read without a NULL check, and SQLite returns 0 for a NULL
                // integer, so such a row reads as false.
                boolean alerted = (int) statement.getLong(alertedIndex) != 0;
                record = new TemplateDownloadRecord(recordScene, createTime, alerted);
            }
        } finally {
            statement.close();
        }
        return record;
    }

    public final Unit insertRecord(TemplateDownloadRecord record, SQLiteConnection connection) {
        __insertAdapterOfTemplateDownloadRecord.insert(connection, record);
        return Unit.INSTANCE;
    }

    public final Integer deleteRecordsBefore(Date date, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM template_download_record WHERE create_time < ?");
        try {
            // A null date binds NULL, and create_time < NULL is never true, so nothing is deleted.
            Long millis = __converters.toMillis(date);
            if (millis == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, millis);
            }
            statement.step();
            // The count returned is the one SQLiteConnectionUtil.getTotalChangedRows reports after
            // the delete has run.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    @Override
    public Object existsByScene(String scene, Continuation<? super Boolean> continuation) {
        return DBUtil.performSuspending(__db, true, false,
                connection -> runExistsByScene(scene, connection), continuation);
    }

    @Override
    public Object deleteBefore(Date date, Continuation<? super Integer> continuation) {
        return DBUtil.performSuspending(__db, false, true,
                connection -> runDeleteBefore(this, date, connection), continuation);
    }

    @Override
    public Object updateAlerted(String scene, boolean isAlerted, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(__db, false, true,
                connection -> runUpdateAlerted(isAlerted, scene, connection), continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(__db, false, true, connection -> runDeleteAll(connection),
                continuation);
    }
}
