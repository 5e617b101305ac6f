/*
 * Provides one shared Room database for the app that holds TemplateDownloadRecord rows, with its
 * Date columns stored through DateMillisConverter. Callers use getDatabase to get the instance and
 * then take the DAO from it. The first call builds the database; later calls reuse the instance
 * kept in the companion object.
 */
package com.brivetia.roomdb.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.datetime.DateMillisConverter
import com.brivetia.log.VLog
import com.brivetia.roomdb.dao.TemplateDownloadRecordDao
import com.brivetia.roomdb.entity.TemplateDownloadRecord

/**
 * 模板Room数据库类
 */
@Database(
    entities = [TemplateDownloadRecord::class],
    version = 1,
    exportSchema = false
)
/**
 * Room needs this converter to store Date fields such as create_time, because it cannot save a
 * Date as a column on its own.
 */
@TypeConverters(DateMillisConverter::class)
abstract class TemplateDatabase : RoomDatabase() {

    /**
     * 获取模板下载记录DAO
     */
    abstract fun templateDownloadRecordDao(): TemplateDownloadRecordDao

    companion object {
        private const val TAG = "TemplateDatabase"
        private const val DATABASE_NAME = "template_database"


        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: TemplateDatabase? = null

        /**
         * 获取数据库实例
         * @param context 上下文
         * @return TemplateDatabase实例
         */
        fun getDatabase(context: Context): TemplateDatabase {
            // 双重检查锁定模式确保线程安全
            return INSTANCE ?: synchronized(this) {
                // This second check stops a thread that waited on the lock from building another
                // database. It returns the instance that the first thread built.
                INSTANCE?.let { return it }
                val dbInstance =  try {
                        // Using applicationContext stops the shared instance from holding on to an
                        // Activity that called it.
                        Room.databaseBuilder(
                            context.applicationContext,
                            TemplateDatabase::class.java,
                            DATABASE_NAME
                        )
                            .build()
                    } catch (e: Exception) {
                        // The error is logged and thrown again. INSTANCE stays null, so the next
                        // call tries to build the database again.
                        VLog.e(TAG, "Failed to create database", e)
                        throw e
                    }

                // INSTANCE is set only after the build succeeds, so callers never see an
                // unfinished database.
                INSTANCE = dbInstance

                // 记录数据库创建成功
                VLog.d(TAG, "Database instance created successfully")

                dbInstance

            }
        }
    }
}
