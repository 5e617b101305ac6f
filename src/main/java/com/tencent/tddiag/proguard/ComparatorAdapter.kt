/*
 * Lets a two-argument Kotlin function serve as a Comparator over nullable values.
 */
package com.tencent.tddiag.proguard

internal class ComparatorAdapter(val compareFn: (Any?, Any?) -> Int) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int {
        return compareFn.invoke(left, right)
    }
}
