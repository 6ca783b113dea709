/*
 * One parsed application entry, pairing a control code with a URL, that can be written to a Parcel
 * and printed as "Ait(controlCode=..,url=..)".
 */
package broadcast.ait;

import metadata.MediaEntry;
import metadata.ParcelableCreator;

import format.StatusFormatter;

import android.os.Parcel;
import android.os.Parcelable;

public final class AitEntry implements MediaEntry {
    public static final Parcelable.Creator<AitEntry> CREATOR = new ParcelableCreator(22);
    public final int controlCode;
    public final String url;

    public AitEntry(String str, int i) {
        this.controlCode = i;
        this.url = str;
    }

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        return StatusFormatter.finish(new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url="), this.url, ")");
    }

    /**
     * The URL is written before the control code, so a reader of this parcel must read a string
     * and then an int, in that order.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }
}
