/*
 * Declares an empty interface with no methods, adding no behaviour to implementers.
 */
package com.brivetia.utils;

public interface UtilsMarker {}
