/*
 * Rebuilds a zzdd from a safe-parcel encoded Parcel. Fields 1 and 2 are read as longs, 3 as a
 * boolean, 7 as a Bundle and 8 as a string, and other field ids are skipped. A missing field keeps
 * 0, false or null.
 */
package measurement.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzdd;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        String string = null;
        long sdkVersion = 0;
        long moduleVersion = 0;
        boolean flag = false;
        // Each header names its own field, so field order in the parcel does not matter, and a
        // repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int i = SafeParcelReader.getFieldId(header);
            if (i == 1) {
                sdkVersion = SafeParcelReader.readLong(parcel, header);
            } else if (i == 2) {
                moduleVersion = SafeParcelReader.readLong(parcel, header);
            } else if (i == 3) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (i == 7) {
                bundle = SafeParcelReader.createBundle(parcel, header);
            } else if (i != 8) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                string = SafeParcelReader.createString(parcel, header);
            }
        }
        // This confirms the loop consumed exactly up to end, so a field whose length runs past the
        // object is rejected.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The values go in the same argument order AppInitTask uses when it builds a zzdd: two
        // longs, the flag, the bundle, then the string.
        return new zzdd(sdkVersion, moduleVersion, flag, bundle, string);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzdd[i];
    }
}
