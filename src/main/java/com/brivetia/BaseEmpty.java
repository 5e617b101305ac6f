/*
 * Abstract class with no fields or methods; subclasses gain nothing from it beyond Object.
 */
package com.brivetia;

public abstract class BaseEmpty {
}
