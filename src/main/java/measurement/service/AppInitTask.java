/*
 * Sets up the runtime's service and then initializes it. It reads an optional boolean resource
 * that can turn updates off and asks the runtime to create a service with updates allowed or not.
 * It then compares two version readings of the measurement dynamite module and sends the service
 * an initialize call. That call carries the higher version, a flag chosen from the resource and
 * the readings, the caller's extras and the resource package. If no service results, the runtime
 * is told and nothing else happens.
 */
package measurement.service;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzdd;

import java.util.Objects;

import callbacks.EventCallbacks;
import checks.Preconditions;
import config.AppConfig;

public final class AppInitTask extends ServiceTask {
    public final Context context;
    public final Bundle extras;
    public final MeasurementRuntime listener;

    public AppInitTask(MeasurementRuntime measurementRuntime, Context context, Bundle bundle) {
        super(measurementRuntime, true);
        this.context = context;
        this.extras = bundle;
        Objects.requireNonNull(measurementRuntime);
        this.listener = measurementRuntime;
    }

    @Override // measurement.ServiceTask
    public final void execute() {
        try {
            Context context = this.context;
            Preconditions.checkNotNull(context);
            // This package name is used for the resource lookup below and is put into the init
            // params again later.
            String resourcePackage = AppConfig.getResourcePackage(context);
            Preconditions.checkNotNull(context);
            Resources resources = context.getResources();
            if (TextUtils.isEmpty(resourcePackage)) {
                resourcePackage = AppConfig.getResourcePackage(context);
            }
            // The result is null when the resource is absent, and the next line treats null the
            // same as false.
            Boolean forceDisableUpdates = AppConfig.getBooleanResource("google_analytics_force_disable_updates", resources, resourcePackage);
            MeasurementRuntime measurementRuntime = this.listener;
            // Updates are allowed unless the flag is explicitly true: null gives true, false gives
            // true, and true gives false.
            measurementRuntime.setService(measurementRuntime.createService(context, forceDisableUpdates == null || !forceDisableUpdates.booleanValue()));
            // Without a service there is nothing to initialize, so the runtime is notified and the
            // task ends here.
            if (this.listener.getService() == null) {
                this.listener.onServiceUnavailable();
                return;
            }
            // These are two readings of the same module. The larger one is sent as the module
            // version whichever branch runs.
            int moduleVersion = DynamiteModule.O8〇oO8〇88(context, "com.google.android.gms.measurement.dynamite");
            int otherModuleVersion = DynamiteModule.〇Ooo(context, "com.google.android.gms.measurement.dynamite");
            int maxVersion = Math.max(moduleVersion, otherModuleVersion);
            // The flag is true when updates are force-disabled or the second reading is lower than
            // the first. For example, readings 40 and 30 give flag true and version 40, while 30
            // and 40 give flag false and version 40.
            if (Boolean.TRUE.equals(forceDisableUpdates) || otherModuleVersion < moduleVersion) {
                Bundle bundle = this.extras;
                long j = maxVersion;
                // The arguments are a fixed 130000, the higher version, the flag set to true, the
                // caller's extras and the resource package.
                zzdd initParams = new zzdd(130000L, j, true, bundle, AppConfig.getResourcePackage(context));
                MeasurementRuntime measurementRuntime2 = this.listener;
                ((IMeasurementService) Preconditions.checkNotNull(measurementRuntime2.getService())).initialize(EventCallbacks.wrap(context), initParams, timestamp);
            } else {
                // This branch makes the same call with the flag set to false; that is the only
                // argument that differs between the branches.
                Bundle bundle2 = this.extras;
                long j2 = maxVersion;
                zzdd initParams2 = new zzdd(130000L, j2, false, bundle2, AppConfig.getResourcePackage(context));
                MeasurementRuntime measurementRuntime22 = this.listener;
                ((IMeasurementService) Preconditions.checkNotNull(measurementRuntime22.getService())).initialize(EventCallbacks.wrap(context), initParams2, timestamp);
            }
        } catch (Exception e) {
            // Any exception from the lookups or the remote call goes to the runtime's handler
            // instead of escaping the task.
            this.listener.handleException(e, true, false);
        }
    }
}
