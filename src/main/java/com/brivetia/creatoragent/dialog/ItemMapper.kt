/*
 * Turns a list index into onSelect's result for the item at that index.
 */
package com.brivetia.creatoragent.dialog

/**
 * 按索引获取列表项，并传递给 onSelect 回调。
 */
class ItemMapper(
    private val onSelect: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapItemAt(index)

    /**
     * Out-of-range indexes throw.
     */
    private fun mapItemAt(index: Int): Any? = onSelect(items[index])
}
