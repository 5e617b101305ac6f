/*
 * Declares an empty marker interface for list data with no methods.
 */
package app.list;

public interface DataHolder {
}
