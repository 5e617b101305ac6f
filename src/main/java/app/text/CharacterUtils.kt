package app.text

/**
 * Shortens text for log lines.
 */
object CharacterUtils {
    /** The first [maxLength] characters of [text]; "null" for null. */
    fun truncate(text: String?, maxLength: Int): String = text?.take(maxLength) ?: "null"
}
