/*
 * Layout settings whose setters return the options for chaining, plus access to the layout
 * ViewGroup.
 */
package oooo800o;

import android.view.ViewGroup;

public interface RefreshLayoutOptions {

    RefreshLayoutOptions setEnableAutoLoadMore(boolean users);

    RefreshLayoutOptions setEnableNestedScroll(boolean users);

    RefreshLayoutOptions setPrimaryColorsId(int ...primaryColorResId);

    ViewGroup getLayout();
}
