/*
 * Binder interface that the task classes call on the measurement service. It covers one initialize
 * call, event logging, health logging, intent handling and a bundle request. It also has one
 * method for each activity lifecycle step, and each of those takes the zzdf for the activity and a
 * timestamp. Every method may throw RemoteException, which the tasks declare in turn.
 */
package measurement.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zzdf;

import callbacks.EventCallback;

public interface IMeasurementService extends IInterface {
    void handleIntent(Intent intent) throws RemoteException;

    /**
     * AppInitTask builds the zzdd argument from the module versions, its flag, the extras and the
     * resource package.
     */
    void initialize(EventCallback eventCallback, zzdd initParams, long j) throws RemoteException;

    void logEvent(zzdf activityInfo, String str, String str2, long j) throws RemoteException;

    void logHealth(int i, String str, EventCallback eventCallback, EventCallback eventCallback2, EventCallback eventCallback3) throws RemoteException;

    /**
     * This is the only lifecycle method that also carries a Bundle.
     */
    void onActivityCreated(zzdf activityInfo, Bundle bundle, long j) throws RemoteException;

    void onActivityDestroyed(zzdf activityInfo, long j) throws RemoteException;

    void onActivityPaused(zzdf activityInfo, long j) throws RemoteException;

    void onActivityResumed(zzdf activityInfo, long j) throws RemoteException;

    void onActivityStarted(zzdf activityInfo, long j) throws RemoteException;

    void onActivityStopped(zzdf activityInfo, long j) throws RemoteException;

    /**
     * The result arrives later through the receiver, not as a return value.
     */
    void retrieveBundle(zzdf activityInfo, IBundleReceiver iBundleReceiver, long j) throws RemoteException;
}
