/*
 * Converts any value, null included, to a string with each $ escaped as \$.
 */
package com.tencent.tddiag.proguard

object EscapeDollarFunction : (Any?) -> String {

  override fun invoke(p1: Any?): String {
    return p1.toString().replace("$", "\\$", false)
  }
}
