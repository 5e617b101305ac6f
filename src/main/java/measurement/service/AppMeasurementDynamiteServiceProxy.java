/*
 * Client-side Binder proxy for the dynamite measurement service: each method packs its arguments
 * into a Parcel and sends one transaction to the remote IBinder. Every call starts with
 * obtainParcelWithToken from ServiceProxyBase, writes objects and binders through the
 * AppStateMonitor helpers, and ends in transactAndCheck with a code for that method. The receiving
 * side reads fields by position, so the write order in each method is the wire format and must
 * stay the same on both ends.
 */
package measurement.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zzdf;

public final class AppMeasurementDynamiteServiceProxy extends ServiceProxyBase implements IMeasurementService {
    public AppMeasurementDynamiteServiceProxy(IBinder iBinder) {
        // This is the same descriptor string that AppMeasurementDynamiteServiceStub.asInterface
        // looks up locally before it builds this proxy.
        super(iBinder, "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    }

    @Override
    public final void onActivityDestroyed(zzdf zzdfVar, long j) throws RemoteException {
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, zzdfVar);
        parcelObtainParcelWithToken.writeLong(j);
        // Each method here uses its own transaction code, and no two codes in this class are the
        // same; reusing one would send the call to a different remote method.
        transactAndCheck(54, parcelObtainParcelWithToken);
    }

    @Override
    public final void logEvent(zzdf zzdfVar, String str, String str2, long j) throws RemoteException {
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, zzdfVar);
        parcelObtainParcelWithToken.writeString(str);
        parcelObtainParcelWithToken.writeString(str2);
        parcelObtainParcelWithToken.writeLong(j);
        // Layout: the wrapped activity, two strings in argument order, then the long.
        transactAndCheck(50, parcelObtainParcelWithToken);
    }

    @Override
    public final void handleIntent(Intent intent) throws RemoteException {
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, intent);
        transactAndCheck(48, parcelObtainParcelWithToken);
    }

    @Override
    public final void initialize(CallbackContracts.EventCallback eventCallback, zzdd zzddVar, long j) throws RemoteException {
        // The callback goes as a binder, which lets the remote side keep a reference to it and
        // call back into this process, followed by the zzdd value and the long.
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeBinder(parcelObtainParcelWithToken, eventCallback);
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, zzddVar);
        parcelObtainParcelWithToken.writeLong(j);
        transactAndCheck(1, parcelObtainParcelWithToken);
    }

    @Override
    public final void retrieveBundle(zzdf zzdfVar, AppStateListener appStateListener, long j) throws RemoteException {
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, zzdfVar);
        // The method returns nothing, so any answer must come back later through the listener
        // binder rather than from this call.
        AppStateMonitor.writeBinder(parcelObtainParcelWithToken, appStateListener);
        parcelObtainParcelWithToken.writeLong(j);
        transactAndCheck(57, parcelObtainParcelWithToken);
    }

    @Override
    public final void onActivityStarted(zzdf zzdfVar, long j) throws RemoteException {
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, zzdfVar);
        parcelObtainParcelWithToken.writeLong(j);
        transactAndCheck(55, parcelObtainParcelWithToken);
    }

    @Override
    public final void logHealth(int i, String str, CallbackContracts.EventCallback eventCallback, CallbackContracts.EventCallback eventCallback2, CallbackContracts.EventCallback eventCallback3) throws RemoteException {
        // Writes an int, the string and three callback binders, in that order.
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        parcelObtainParcelWithToken.writeInt(5);
        parcelObtainParcelWithToken.writeString(str);
        AppStateMonitor.writeBinder(parcelObtainParcelWithToken, eventCallback);
        AppStateMonitor.writeBinder(parcelObtainParcelWithToken, eventCallback2);
        AppStateMonitor.writeBinder(parcelObtainParcelWithToken, eventCallback3);
        transactAndCheck(33, parcelObtainParcelWithToken);
    }

    @Override
    public final void onActivityCreated(zzdf zzdfVar, Bundle bundle, long j) throws RemoteException {
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, zzdfVar);
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, bundle);
        parcelObtainParcelWithToken.writeLong(j);
        transactAndCheck(53, parcelObtainParcelWithToken);
    }

    @Override
    public final void onActivityPaused(zzdf zzdfVar, long j) throws RemoteException {
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, zzdfVar);
        parcelObtainParcelWithToken.writeLong(j);
        transactAndCheck(51, parcelObtainParcelWithToken);
    }

    @Override
    public final void onActivityResumed(zzdf zzdfVar, long j) throws RemoteException {
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, zzdfVar);
        parcelObtainParcelWithToken.writeLong(j);
        transactAndCheck(56, parcelObtainParcelWithToken);
    }

    @Override
    public final void onActivityStopped(zzdf zzdfVar, long j) throws RemoteException {
        Parcel parcelObtainParcelWithToken = obtainParcelWithToken();
        AppStateMonitor.writeTyped(parcelObtainParcelWithToken, zzdfVar);
        parcelObtainParcelWithToken.writeLong(j);
        transactAndCheck(52, parcelObtainParcelWithToken);
    }
}
