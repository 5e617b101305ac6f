/*
 * Base for local implementations of the dynamite measurement service. It also provides
 * asInterface, which turns a raw IBinder into an IMeasurementService.
 */
package measurement.service;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AppMeasurementDynamiteServiceStub extends ServiceStubBase implements IMeasurementService {
    public static IMeasurementService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A same-process binder returns its own object, so the call skips marshalling. Any other
        // binder is wrapped in a proxy, and a null binder yields null.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        return iInterfaceQueryLocalInterface instanceof IMeasurementService ? (IMeasurementService) iInterfaceQueryLocalInterface : new AppMeasurementDynamiteServiceProxy(iBinder);
    }

    protected AppMeasurementDynamiteServiceStub() {
        super(null);
    }
}
