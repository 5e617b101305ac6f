/*
 * Declares the ways to move a page: fling by velocity, smooth scroll, instant jump and animated
 * move to a position.
 */
package app.pager;

/** Page movement operations. */
public interface PageMover {

    void fling(int velocityX, int velocityY, float top, boolean stopped);

    void smoothScrollTo(int x, int y);

    void jumpTo(int x, int y);

    void animateTo(int x, int y, float top, boolean stopped);
}
