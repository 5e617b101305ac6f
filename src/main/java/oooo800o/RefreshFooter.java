/*
 * Footer component that can be set to a no-more-data state and returns a boolean.
 */
package oooo800o;

public interface RefreshFooter extends RefreshComponent {

    boolean setNoMoreData(boolean noMoreData);
}
