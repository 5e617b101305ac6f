/*
 * Makes threads with the JDK default thread factory and names every one ScionFrontendApi, so all
 * threads from this factory share that name. The runtime argument is only checked for null and is
 * not kept.
 */
package measurement.service;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ScionThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;

    public ScionThreadFactory(MeasurementRuntime measurementRuntime) {
        Objects.requireNonNull(measurementRuntime);
        this.defaultFactory = Executors.defaultThreadFactory();
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        thread.setName("ScionFrontendApi");
        return thread;
    }
}
