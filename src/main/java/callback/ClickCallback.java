package callback;

import android.view.View;

/**
 * The click callback the data-binding compiler generates for a layout's onClick expressions: it
 * hands each click, with the expression's source id, to the binding that created it.
 */
public final class ClickCallback implements View.OnClickListener {
    final ClickListener mListener;
    final int mSourceId;

    public ClickCallback(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
