package app.callback

/**
 * A callback that takes no argument and returns [R] (Unit for a plain notification).
 */
fun interface VoidCallback<R> {
    operator fun invoke(): R
}
