/*
 * Describes the pages of a pager. Subclasses give the count and create a mover for each position
 * and a change listener. This base keeps a DataSetObservable, so observers registered here are
 * notified each time notifyDataSetChanged runs.
 */
package app.pager;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** Backing data model for pager pages. */
public abstract class PagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Every position defaults to a width factor of 1 unless a subclass overrides it.
     */
    public float getPageWidth(Context context, int position) {
        return 1f;
    }

    public abstract PageMover createRenderer(Context context, int position);

    public abstract PageChangeListener createPageChangeListener(Context context);

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
