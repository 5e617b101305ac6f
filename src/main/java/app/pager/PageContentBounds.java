package app.pager;

/** Exposes the available left, top, right, and bottom content bounds. */
public interface PageContentBounds extends PageMover {

    /**
     * Because this extends PageMover, implementations must also provide the movement operations.
     */
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
