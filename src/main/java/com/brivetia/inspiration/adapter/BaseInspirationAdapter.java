/*
 * Declares an empty abstract type with no fields or methods to inherit.
 */
package com.brivetia.inspiration.adapter;

public abstract class BaseInspirationAdapter {
}
