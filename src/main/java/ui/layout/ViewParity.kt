/*
 * Maps view IDs to group codes: parityCode returns 2 for even IDs and 1 for odd ones, and
 * computeGroup starts at 1 only when prev is -1.
 */
package ui.layout

import android.view.View

/**
 * 根据视图ID判断奇偶性的工具类。
 *
 * 该类提供了一些方法，用于根据视图ID的奇偶性生成相应的代码。
 */

object ViewParity {

    @JvmStatic
    fun parityCode(id: Int): Int = if (id % 2 == 0) 2 else 1

    @JvmStatic
    fun viewParityCode(view: View): Int = parityCode(view.id)

    @JvmStatic
    fun computeGroup(id: Int, prev: Int): Int {
        // Example with prev -1: id 14 gives 2, id 21 ends in 1 and stays 1, id 15 is odd and stays
        // 1.
        var g = if (prev == -1) 1 else 2
        if (g == 1 && !isLastDigitOne(id)) {
            if (id % 2 == 0) g = 2
        }
        return g
    }

    @JvmStatic
    fun isLastDigitOne(id: Int): Boolean = id % 10 == 1
}
