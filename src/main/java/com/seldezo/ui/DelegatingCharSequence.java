package com.seldezo.ui;

public final class DelegatingCharSequence implements CharSequence {
    public CharSequence delegate;
    public CharSequence secondary;

    @Override
    public final char charAt(int index) {
        CharSequence delegate = this.delegate;
        if (delegate != null) {
            return delegate.charAt(index);
        }
        return '\u0000';
    }

    @Override
    public final int length() {
        CharSequence delegate = this.delegate;
        if (delegate != null) {
            return delegate.length();
        }
        return 0;
    }

    @Override
    public final CharSequence subSequence(int startIndex, int endIndex) {
        CharSequence delegate = this.delegate;
        if (delegate != null) {
            return delegate.subSequence(startIndex, endIndex);
        }
        return null;
    }

    @Override
    public final String toString() {
        CharSequence delegate = this.delegate;
        if (delegate != null) {
            return delegate.toString();
        }
        return "";
    }
}
