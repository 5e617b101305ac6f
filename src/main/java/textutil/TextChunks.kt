package textutil

/**
 * Splits this text into pieces of at most limitPerLine characters, in order, for loggers that
 * cap the length of one entry. Text within the limit, the empty string included, is one piece.
 */
fun String.splitToChunks(limitPerLine: Int): List<String> =
    if (length <= limitPerLine) listOf(this) else chunked(limitPerLine)
