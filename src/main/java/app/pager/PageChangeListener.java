/*
 * Declares the callbacks a pager listener receives: a changed page list, scroll progress,
 * selection and scroll-state changes.
 */
package app.pager;

import java.util.List;

/** Receives pager adapter page-change notifications. */
public interface PageChangeListener {

    void onPagesChanged(List pages);

    void onPageScrolled(int position, float offset, int offsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
