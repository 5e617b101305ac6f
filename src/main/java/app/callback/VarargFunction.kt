/*
 * Lets an implementing object be called like a function with any number of arguments.
 */
package app.callback

import app.click.Tagged
import kotlin.jvm.internal.Ou3007u3007u3007o_2

interface VarargFunction:Tagged, Ou3007u3007u3007o_2 {
    operator fun invoke(vararg args:Any):Any
}
