package com.brivetia.creatoragent.cards

import model.SubjectModel

/**
 * Computes unique keys for grid items based on the selector.
 *
 * @property mapper 提供自定义键映射的转换器。
 * @property subjects 主题数据集合。
 */
class MappedItemKey(
    private val mapper: (SubjectModel) -> Any,
    private val subjects: List<SubjectModel>,
) : (Int) -> Any {
    /**
     * The index must be within subjects; the mapper's keys must be unique across the grid.
     */
    override fun invoke(index: Int): Any {
        val subject = subjects[index]
        return mapper(subject)
    }
}
