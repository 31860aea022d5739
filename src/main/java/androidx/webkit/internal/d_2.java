package androidx.webkit.internal;

import android.os.Build;
import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

import androidx.annotation.RequiresApi;

/**
 * Parcel reads in the form that Android 13 (API 33) and later want, with the class of the values
 * given.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
public final class d_2 {
    private d_2() {
    }

    /** Reads a serializable value with the given class loader. */
    public static Serializable p(Parcel parcel, ClassLoader loader) {
        return parcel.readSerializable(loader, Serializable.class);
    }

    /** Reads a list into items with the given class loader. */
    public static void s(Parcel parcel, List<Object> items, ClassLoader loader) {
        parcel.readList(items, loader, Object.class);
    }
}
