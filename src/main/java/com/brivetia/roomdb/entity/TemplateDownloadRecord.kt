package com.brivetia.roomdb.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * 模板下载记录实体类
 */
@Entity(tableName = "template_download_record")
data class TemplateDownloadRecord(

    // 模板场景
    @PrimaryKey
    @ColumnInfo(name = "scene") val scene: String,

    // 创建时间
    @ColumnInfo(name = "create_time") val createTime: Date,

    // 是否已提醒
    @ColumnInfo(name = "is_alerted", defaultValue = "false") val isAlerted: Boolean = false
)
