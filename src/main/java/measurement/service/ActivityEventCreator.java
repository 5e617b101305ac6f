/*
 * Rebuilds a zzdf from a safe-parcel encoded Parcel. It walks the field headers up to the end
 * offset that the object header gives. Field 1 is read as an int, field 2 as a string and field 3
 * as an Intent, and every other field id is skipped.
 */
package measurement.service;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzdf;

public final class ActivityEventCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop below, and any field missing from the parcel
        // keeps its default of 0 or null.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String string = null;
        int id = 0;
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int i = SafeParcelReader.getFieldId(header);
            if (i == 1) {
                id = SafeParcelReader.readInt(parcel, header);
            } else if (i == 2) {
                string = SafeParcelReader.createString(parcel, header);
            } else if (i != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }
        // The loop has to stop exactly at end, so a field length that overruns the object fails
        // here instead of yielding a half-read object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzdf(id, string, intent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Used when a Parcel holds an array of these objects; the new array's elements start out
        // null.
        return new zzdf[i];
    }
}
