/*
 * Binder interface with a single callback that receives a Bundle.
 */
package measurement.service;

import android.os.Bundle;
import android.os.IInterface;

public interface IBundleReceiver extends IInterface {
    void onBundle(Bundle bundle);
}
