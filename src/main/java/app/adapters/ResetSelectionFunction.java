package app.adapters;

import app.callback.ValueCallback;
import com.brivetia.creatortool.adapter.TaskAdapter;

/**
 * Adapter for ValueCallback whose invoke hands the incoming value to
 * TaskViewBinder.resetAdapterSelection. The TaskAdapter given to the constructor is not stored.
 */
public final class ResetSelectionFunction implements ValueCallback {
    public ResetSelectionFunction(TaskAdapter adapter) {
    }

    /**
     * The argument is cast to String, so any other type throws ClassCastException. A null passes
     * the cast and reaches resetAdapterSelection as null. The first argument is always null.
     */
    @Override // app.callback.ValueCallback
    public final Object invoke(Object obj) {
        return TaskViewBinder.resetAdapterSelection(null, (String) obj);
    }
}
