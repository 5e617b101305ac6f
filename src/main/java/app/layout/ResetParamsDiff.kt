/*
 * Compares two sets of layout parameters field by field and records each differing field as one
 * bit of an Int mask, which ResetParamsDiffResult then decodes. Twelve fields are checked, using
 * bits 0 through 11, and each bit position must match the one ResetParamsDiffResult reads.
 */
package app.layout

/**
 * 比较当前布局参数 [this] 与另一组参数 [other]，返回变化字段组成的 Result。
 * [other] 为 null 时视为所有字段都有变化。
 */
fun ActivityStoppedTask.diff(other: ActivityStoppedTask?): ResetParamsDiffResult {
    // When other is null, every check below sets its bit, so flags ends as 4095 (bits 0 to 11) and
    // every field reports a change.
    var flags = 0
    if (other == null || containerSize() != other.containerSize()) flags = flags or (1 shl 0)
    if (other == null || contentSize() != other.contentSize()) flags = flags or (1 shl 1)
    if (other == null || contentOriginSize() != other.contentOriginSize()) flags = flags or (1 shl 2)
    if (other == null || rotation() != other.rotation()) flags = flags or (1 shl 3)
    if (other == null || contentScale() != other.contentScale()) flags = flags or (1 shl 4)
    if (other == null || alignment() != other.alignment()) flags = flags or (1 shl 5)
    // rtlLayoutDirection is checked here but uses bit 11, not bit 6, so that the bits 6 to 10 used
    // by the later fields stay as they are.
    if (other == null || rtlLayoutDirection() != other.rtlLayoutDirection()) flags = flags or (1 shl 11)
    if (other == null || readMode() != other.readMode()) flags = flags or (1 shl 6)
    if (other == null || scalesCalculator() != other.scalesCalculator()) flags = flags or (1 shl 7)
    if (other == null || limitOffsetWithinBaseVisibleRect() != other.limitOffsetWithinBaseVisibleRect()) flags = flags or (1 shl 8)
    if (other == null || containerWhitespaceMultiple() != other.containerWhitespaceMultiple()) flags = flags or (1 shl 9)
    if (other == null || containerWhitespace() != other.containerWhitespace()) flags = flags or (1 shl 10)
    return ResetParamsDiffResult(flags)
}
