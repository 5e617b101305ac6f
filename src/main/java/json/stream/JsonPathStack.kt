/*
 * Tracks the current position inside a JSON structure and renders it as a path string starting
 * with "$". values and indices are parallel arrays: a slot holds either a SerialDescriptor with
 * the element index last set through setIndex, or a plain value (such as a map key) whose index is
 * -2. pushPath opens a slot for a structure, pushValue adds or overwrites a value slot, and pop
 * removes a structure together with any value slot above it.
 */
package json.stream

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

class JsonPathStack {
    // Put in place of a value slot once that value is finished; skipped when building the path
    object NullMarker

    @JvmField
    var values: Array<Any?> = arrayOfNulls(8)
    @JvmField
    var indices = IntArray(size = 8) { -1 }
    @JvmField
    var top = -1

    fun buildPath(): String {
        val sb = StringBuilder()
        sb.append("$")
        for (i in 0..top) {
            when (val current = values[i]) {
                is SerialDescriptor -> {
                    // Example: a class descriptor at index 1 named "user" under a list at index 0
                    // renders "$.user[0]".
                    if (current.kind == StructureKind.LIST) {
                        val currentIndex = indices[i]
                        if (currentIndex != -1) {
                            sb.append("[").append(currentIndex).append("]")
                        }
                    } else {
                        val currentIndex = indices[i]
                        // Negative indices (-1 unset, -2 value slot) add nothing for non-list
                        // descriptors.
                        if (currentIndex >= 0) {
                            sb.append(".").append(current.getElementName(currentIndex))
                        }
                    }
                }
                else -> if (current !== NullMarker) {
                    // A value slot renders in quoted brackets, so key a becomes ['a'].
                    sb.append("[").append("'").append(current).append("'").append("]")
                }
            }
        }
        return sb.toString()
    }

    fun pushPath(sd: SerialDescriptor) {
        val newTop = top + 1
        top = newTop
        if (newTop == values.size) {
            grow()
        }
        values[newTop] = sd
    }

    fun pushValue(value: Any?) {
        // An index of -2 marks a slot that holds a value rather than a descriptor
        if (indices[top] != -2) {
            top++
            if (top == values.size) {
                grow()
            }
        }
        values[top] = value
        indices[top] = -2
    }

    fun setIndex(index: Int) {
        indices[top] = index
    }

    fun pop() {
        var parent = top
        // A value slot on top is popped together with the entry below it
        if (indices[parent] == -2) {
            // Resetting to -1 stops the slot from later reading as a value slot when reused.
            indices[parent] = -1
            top--
            parent--
        }
        // Keeps top from dropping below -1 after the value slot was removed from slot 0.
        if (parent != -1) {
            top--
        }
    }

    fun replaceWithNull() {
        if (indices[top] == -2) {
            values[top] = NullMarker
        }
    }

    fun grow() {
        val newSize = top * 2
        values = values.copyOf(newSize)
        // New slots start at -1 so they read as unset rather than as element 0.
        val iarr = IntArray(newSize) { -1 }
        indices.copyInto(iarr)
        indices = iarr
    }

    override fun toString(): String {
        return buildPath()
    }
}
