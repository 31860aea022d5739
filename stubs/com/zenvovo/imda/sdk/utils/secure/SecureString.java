// Stand-in for the Zenvovo IMDA SDK's SecureString (com.zenvovo.imda.sdk.utils.secure, no served
// package): a credential value kept as characters that can be wiped. Every instance is tracked by
// SecureStringsManager, which wipes them all when the client frees its secure strings; a wiped
// value reads as "". It crosses the binder as a Parcelable.
package com.zenvovo.imda.sdk.utils.secure;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SecureString implements Parcelable {

    private char[] mChars;

    /** A null value is kept as "". */
    public SecureString(String value) {
        this(value == null ? new char[0] : value.toCharArray());
    }

    private SecureString(char[] chars) {
        mChars = chars;
        SecureStringsManager.getInstance().track(this);
    }

    public synchronized String toInsecureString() {
        return new String(mChars);
    }

    /** Overwrites the characters and leaves the value empty. */
    synchronized void free() {
        Arrays.fill(mChars, '\0');
        mChars = new char[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(Parcel dest, int flags) {
        dest.writeCharArray(mChars);
    }

    public static final Creator<SecureString> CREATOR = new Creator<SecureString>() {
        @Override
        public SecureString createFromParcel(Parcel source) {
            char[] chars = source.createCharArray();
            return new SecureString(chars == null ? new char[0] : chars);
        }

        @Override
        public SecureString[] newArray(int size) {
            return new SecureString[size];
        }
    };
}
