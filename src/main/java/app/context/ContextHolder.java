/*
 * Wraps one Android Context in a final field fixed at construction.
 */
package app.context;

import android.content.Context;

/**
 * Holds a Context reference.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
