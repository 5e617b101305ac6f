/*
 * Handler that dispatches on the looper passed in, while mainLooper always holds the main looper
 * regardless of that argument.
 */
package ipc.binder;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public final Looper mainLooper;

    public MainHandler(Looper looper) {
        super(looper);
        this.mainLooper = Looper.getMainLooper();
    }

}
