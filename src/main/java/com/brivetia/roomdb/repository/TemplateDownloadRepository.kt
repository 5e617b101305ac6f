/*
 * Tracks one template download record per scene and decides whether a scene should trigger an
 * alert. handleTemplateDownloadRecord drives the flow. Under a mutex it checks for a record: on
 * first sight it inserts a fresh unalerted one, and if it finds an unalerted one it marks it
 * alerted and reports true. It then prunes records older than 24 hours and delivers the result on
 * the main thread. The other suspend methods each wrap one DAO call, log the outcome and turn any
 * exception into false, null, 0 or nothing. Callers share one instance through getInstance.
 */
package com.brivetia.roomdb.repository

import android.content.Context
import com.brivetia.log.VLog
import com.brivetia.roomdb.dao.TemplateDownloadRecordDao
import com.brivetia.roomdb.database.TemplateDatabase
import com.brivetia.roomdb.entity.TemplateDownloadRecord
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 模版下载记录仓库类
 */
class TemplateDownloadRepository(
    private val recordDao: TemplateDownloadRecordDao
) {
    
    /**
     * Background work runs on the IO dispatcher. SupervisorJob keeps one failed launch from
     * cancelling the scope or the other jobs launched in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Serializes the check-then-write steps in handleTemplateDownloadRecord. Without it, two
     * concurrent calls for the same scene could both see no record and both insert, or both see an
     * unalerted record and both report true.
     */
    private val recordMutex = Mutex()
    
    companion object Companion {
        
        @Volatile
        private var instance: TemplateDownloadRepository? = null
        
        /**
         * 获取仓库实例（单例模式）
         */
        fun getInstance(context: Context): TemplateDownloadRepository {
            // This is double-checked locking. The fast path reads the volatile field without
            // locking, and only a caller that sees null enters the lock.
            return instance ?: synchronized(this) {
                // The field is checked again inside the lock, so a thread that waited returns the
                // instance built by the first thread. The return exits getInstance directly.
                instance?.let { return it }
                val databaseExist = TemplateDatabase.getDatabase(context)
                val repository = TemplateDownloadRepository(
                    databaseExist.templateDownloadRecordDao()
                )
                instance = repository
                VLog.d("TemplateDownloadRepository", "Repository instance created successfully")
                repository
            }
        }
    }
    
    /**
     * 检查是否存在指定scene的记录
     * @param scene 场景标识
     * @return true表示存在，false表示不存在
     */
    suspend fun hasRecordByScene(scene: String): Boolean {
        return try {
            val result = recordDao.existsByScene(scene)
            VLog.d("TemplateDownloadRepository", "Check record for scene: $scene, result: $result")
            result
        } catch (e: Exception) {
            VLog.e("TemplateDownloadRepository", "Failed to check record for scene: $scene", e)
            // A failed check reads as no record. handleTemplateDownloadRecord then takes the
            // insert path.
            false
        }
    }
    
    /**
     * 获取指定scene的记录
     * @param scene 场景标识
     * @return 记录实体，如果不存在则返回null
     */
    suspend fun getRecordByScene(scene: String): TemplateDownloadRecord? {
        return try {
            val record = recordDao.getByScene(scene)
            VLog.d("TemplateDownloadRepository", "Get record for scene: $scene, found: ${record != null}")
            record
        } catch (e: Exception) {
            VLog.e("TemplateDownloadRepository", "Failed to get record for scene: $scene", e)
            null
        }
    }
    
    /**
     * 插入新的模版下载记录
     * @param scene 场景标识
     * @param createTime 创建时间，默认为当前时间
     * @param isAlerted 是否已提示，默认为false
     * @return true表示插入成功，false表示插入失败
     */
    suspend fun addRecord(scene: String, createTime: Date? = null, isAlerted: Boolean = false): Boolean {
        return try {
            // A null createTime means now. This timestamp is what deleteOldRecords compares
            // against its cutoff.
            val time = createTime ?: Date()
            val record = TemplateDownloadRecord(
                scene = scene,
                createTime = time,
                isAlerted = isAlerted
            )
            recordDao.insert(record)
            VLog.d("TemplateDownloadRepository", "Added record for scene: $scene, createTime: ${record.createTime}, isAlerted: $isAlerted")
            true
        } catch (e: Exception) {
            VLog.e("TemplateDownloadRepository", "Failed to add record for scene: $scene", e)
            false
        }
    }
    
    /**
     * 更新记录的已提示状态
     * @param scene 场景标识
     * @return true表示更新成功，false表示更新失败
     */
    suspend fun updateRecordAsAlerted(scene: String): Boolean {
        return try {
            recordDao.updateAlerted(scene, true)
            VLog.d("TemplateDownloadRepository", "Updated record as alerted for scene: $scene")
            true
        } catch (e: Exception) {
            VLog.e("TemplateDownloadRepository", "Failed to update record as alerted for scene: $scene", e)
            false
        }
    }
    
    /**
     * 删除24小时之前的记录
     * @return 删除的记录数量
     */
    suspend fun deleteOldRecords(): Int {
        return try {
            // 获取24小时前的时间
            val calendar = Calendar.getInstance()
            // The cutoff is exactly 24 hours back from the current moment. For example, a call at
            // 10:00 gives a cutoff of 10:00 the previous day.
            calendar.add(Calendar.HOUR_OF_DAY, -24)
            val beforeTime = calendar.time
            val deletedCount = recordDao.deleteBefore(beforeTime)
            VLog.d("TemplateDownloadRepository", "Deleted $deletedCount old records before $beforeTime")
            deletedCount
        } catch (e: Exception) {
            VLog.e("TemplateDownloadRepository", "Failed to delete old records", e)
            0
        }
    }
    
    /**
     * 删除所有记录
     */
    suspend fun deleteAllRecords() {
        try {
            recordDao.deleteAll()
            VLog.d("TemplateDownloadRepository", "All records deleted")
        } catch (e: Exception) {
            VLog.e("TemplateDownloadRepository", "Failed to delete all records", e)
        }
    }

    /**
     * 异步删除所有记录
     */
    fun deleteAllRecordsAsync() {
        // This is fire-and-forget. deleteAllRecords already catches and logs its own errors, so
        // nothing reaches the scope.
        scope.launch {
            deleteAllRecords()
        }
    }

    /**
     * 处理模板下载记录，包括检查、更新、清理等逻辑
     * @param scene 场景标识
     * @param callback 结果回调，返回true表示需要提示，false表示不需要提示
     */
    fun handleTemplateDownloadRecord(scene: String, callback: (Boolean) -> Unit) {
        scope.launch {
            try {
                // The flag is declared outside the lock so its value survives the withLock block
                // for the callback.
                var needShowAlert = false
                recordMutex.withLock {
                    // 查询scene对应的下载记录
                    val hasRecord = hasRecordByScene(scene)
                
                    if (hasRecord) {
                        // 如果表内存在该scene的记录，查询isAlerted
                        val record = getRecordByScene(scene)
                        // A null record means it vanished between the two queries or the read
                        // failed. That case is treated the same as already alerted, so no alert is
                        // shown.
                        if (record != null && !record.isAlerted) {
                            // 如果isAlerted为0（false），更新为1(true)
                            val updateSuccess = updateRecordAsAlerted(scene)
                            // The flag is set whatever updateSuccess is. If the update fails, the
                            // record stays unalerted and a later call reports true again.
                            needShowAlert = true
                            VLog.d("TemplateDownloadRepository", "模版下载记录存在且未提示，更新为已提示: scene=$scene, updateSuccess=$updateSuccess")
                        } else {
                            // 记录不存在或isAlerted为1(true)，不需要提示
                            needShowAlert = false
                            VLog.d("TemplateDownloadRepository", "模版下载记录已存在且已提示过: scene=$scene")
                        }
                    } else {
                        // 不存在该scene的记录，插入一条数据，设置isAlerted为0（false）
                        val insertSuccess = addRecord(scene, null, false)
                        // A scene's first call never alerts. While the record survives, the
                        // sequence runs: first call inserts and reports false, second reports
                        // true, third and later report false.
                        needShowAlert = false
                        VLog.d("TemplateDownloadRepository", "插入新的模版下载记录: scene=$scene, insertSuccess=$insertSuccess")
                }
                }
                
                // 清理24小时前的旧记录
                val deleteCount = deleteOldRecords()
                VLog.d("TemplateDownloadRepository", "清理24小时前的旧记录，共删除: $deleteCount 条")
                
                // 在主线程中返回结果
                withContext(Dispatchers.Main) {
                    callback.invoke(needShowAlert)
                }
            } catch (e: Exception) {
                VLog.e("TemplateDownloadRepository", "处理模版下载记录时发生异常: scene=$scene", e)
                // 发生异常时，默认不需要提示
                withContext(Dispatchers.Main) {
                    callback.invoke(false)
                }
            }
        }
    }

}
