/*
 * Declares an empty abstract class with no members, so it cannot be instantiated directly.
 */
package com.brivetia.utils;

public abstract class UtilsBase {

}
