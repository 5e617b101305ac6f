package com.brivetia.model.assets

import kotlinx.serialization.Serializable

/**
 * 筛选项
 *
 * @param value 选项的值
 * @param isSingle 是否单选
 * @param isSelected 是否选中
 * @param icon 选项图标,可为null
 * @param filter 筛选的枚举,可为null
 */
@Serializable
data class AssetsFilterOption(
    val value: String,
    val isSingle: Boolean = false,
    var isSelected: Boolean = false,
    val icon: Int? = null,
    val filter: AssetsFilterEnum? = null
)
