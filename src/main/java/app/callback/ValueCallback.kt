package app.callback

/**
 * A callback that receives one value of type [T]; what it returns is left to the implementation.
 */
fun interface ValueCallback<T> {
    operator fun invoke(value: T): Any?
}
