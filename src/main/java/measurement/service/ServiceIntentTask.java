/*
 * A queued task that passes an Intent to the measurement service's handleIntent when the runtime's
 * queue runs it. ServiceTask.run skips the call while the runtime is stopped.
 */
package measurement.service;

import android.content.Intent;
import android.os.RemoteException;

import java.util.Objects;

public final class ServiceIntentTask extends ServiceTask {
    public final Intent intent;
    public final MeasurementRuntime runtime;

    public ServiceIntentTask(MeasurementRuntime measurementRuntime, Intent intent) {
        // The true flag becomes reportFlag, which goes to reportError if handleIntent throws.
        super(measurementRuntime, true);
        this.intent = intent;
        Objects.requireNonNull(measurementRuntime);
        this.runtime = measurementRuntime;
    }

    @Override
    public final void execute() throws RemoteException {
        ((IMeasurementService) ServiceLocator.Preconditions.resolve(this.runtime.getBinder())).handleIntent(this.intent);
    }
}
