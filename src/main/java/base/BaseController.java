/*
 * Declares an empty abstract base class with no members or behavior.
 */
package base;

public abstract class BaseController {}
