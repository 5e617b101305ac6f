package app.callback

/**
 * A result callback: whether the work succeeded, and the value (a path, or the failure message).
 */
typealias ComposeSetter = (Boolean, String) -> Unit
