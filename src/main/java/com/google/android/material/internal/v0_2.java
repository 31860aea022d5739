package com.google.android.material.internal;

/**
 * A view's padding by layout direction: a is the start, b the top, c the end and d the bottom.
 */
public class v0_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    public v0_2(int start, int top, int end, int bottom) {
        this.a = start;
        this.b = top;
        this.c = end;
        this.d = bottom;
    }

    public v0_2(v0_2 other) {
        this(other.a, other.b, other.c, other.d);
    }
}
