/*
 * Decodes the change mask built by ActivityStoppedTask.diff into one Boolean per field, and then
 * derives counts and the "only this changed" shortcuts from those Booleans. Every derived value is
 * computed once, at construction. The one exception is description, which is built lazily by the
 * companion helper. Equality and hashing depend only on the mask.
 */
package app.layout

/**
 * 描述两组布局参数之间哪些字段发生了变化。
 *
 * 内部使用一个位掩码存储。
 *
 * @property changeCount 变化字段总数
 * @property noChanges 是否无任何变化
 * @property onlyContainerSizeChanged 是否只有容器尺寸变化
 * @property onlyContentSizeChanged 是否只有内容尺寸变化
 * @property onlyContentOriginSizeChanged 是否只有内容原始尺寸变化
 * @property multipleSizeChanged 是否只有内容尺寸和/或内容原始尺寸变化
 * @property description 变化描述，拼接所有变化字段名称
 */
class ResetParamsDiffResult internal constructor(  val flags: Int ) {

    /**
     * Each flag reads the same bit position that diff sets for that field; changing a position in
     * one file without the other mislabels changes.
     */
    val containerSize: Boolean = (flags and (1 shl 0)) != 0
    val contentSize: Boolean = (flags and (1 shl 1)) != 0
    val contentOriginSize: Boolean = (flags and (1 shl 2)) != 0
    val rotation: Boolean = (flags and (1 shl 3)) != 0
    val contentScale: Boolean = (flags and (1 shl 4)) != 0
    val alignment: Boolean = (flags and (1 shl 5)) != 0
    /**
     * Bit 11 matches the out-of-order position used by diff for this field.
     */
    val rtlLayoutDirection: Boolean = (flags and (1 shl 11)) != 0
    val readMode: Boolean = (flags and (1 shl 6)) != 0
    val scalesCalculator: Boolean = (flags and (1 shl 7)) != 0
    val limitOffsetWithinBaseVisibleRect: Boolean = (flags and (1 shl 8)) != 0
    val containerWhitespaceMultiple: Boolean = (flags and (1 shl 9)) != 0
    val containerWhitespace: Boolean = (flags and (1 shl 10)) != 0

    /** 变化字段总数 */
    val changeCount: Int = listOf(
        containerSize, contentSize, contentOriginSize, rotation,
        contentScale, alignment, rtlLayoutDirection, readMode,
        scalesCalculator, limitOffsetWithinBaseVisibleRect,
        containerWhitespaceMultiple, containerWhitespace,
    ).count { it }

    /** 是否无任何变化 */
    val noChanges: Boolean = changeCount == 0

    /** 是否只有容器尺寸变化 */
    val onlyContainerSizeChanged: Boolean = changeCount == 1 && containerSize

    /** 是否只有内容尺寸变化 */
    val onlyContentSizeChanged: Boolean = changeCount == 1 && contentSize

    /** 是否只有内容原始尺寸变化 */
    val onlyContentOriginSizeChanged: Boolean = changeCount == 1 && contentOriginSize

    /**
     * 只有内容尺寸变化、只有内容原始尺寸变化，
     * 或者恰好只有这两者同时变化。
     */
    val multipleSizeChanged: Boolean =
        onlyContentSizeChanged || onlyContentOriginSizeChanged
                || (changeCount == 2 && contentSize && contentOriginSize)

    /**
     * Built only on first access, for example through toString. Example: with flags 3 it is
     * "containerSize, contentSize".
     */
    val description: String by lazy { describeChanges(this) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only exact ResetParamsDiffResult instances can be equal, and then only when their masks
        // are identical.
        if (other !is ResetParamsDiffResult || other.javaClass != ResetParamsDiffResult::class.java) return false
        return flags == other.flags
    }

    /**
     * Returns the mask itself, which stays consistent with equals because both use only flags.
     */
    override fun hashCode(): Int = flags

    override fun toString(): String = "ResetParamsDiffResult($description)"

    companion object {
        /**
         * Appends field names in a fixed order that mirrors the property order, not the bit order.
         */
        private fun describeChanges(r: ResetParamsDiffResult): String {
            val items = ArrayList<String>()
            if (r.containerSize) items.add("containerSize")
            if (r.contentSize) items.add("contentSize")
            if (r.contentOriginSize) items.add("contentOriginSize")
            if (r.rotation) items.add("rotation")
            if (r.contentScale) items.add("contentScale")
            if (r.alignment) items.add("alignment")
            if (r.rtlLayoutDirection) items.add("rtlLayoutDirection")
            if (r.readMode) items.add("readMode")
            if (r.scalesCalculator) items.add("scalesCalculator")
            if (r.limitOffsetWithinBaseVisibleRect) items.add("limitOffsetWithinBaseVisibleRect")
            if (r.containerWhitespaceMultiple) items.add("containerWhitespaceMultiple")
            if (r.containerWhitespace) items.add("containerWhitespace")
            // Uses the default ", " separator; a mask with no changes gives an empty string, so
            // toString prints "ResetParamsDiffResult()".
            return items.joinToString()
        }
    }
}
