package com.brivetia.model.assets

import kotlinx.serialization.Serializable

/**
 * 筛选组
 *
 * @param groupName 组的名称
 * @param options 组内的选项
 */
@Serializable
data class AssetsFilterGroup(val groupName: String, val options: List<AssetsFilterOption>)
