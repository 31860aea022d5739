package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldezo.platform.AndroidInt;

/**
 * The parcel creator of the app's parcelable values; kind selects the value. Kind 4 is an
 * AndroidInt, whose parcel holds its count.
 */
public final class ParcelCreator implements Parcelable.Creator<Object> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind == 4) {
            AndroidInt value = new AndroidInt();
            value.count = parcel.readInt();
            return value;
        }
        throw new IllegalStateException("No parcelable value of kind " + kind);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 4) {
            return new AndroidInt[size];
        }
        throw new IllegalStateException("No parcelable value of kind " + kind);
    }
}
