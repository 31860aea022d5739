package com.google.android.material.color;

/**
 * An entry that carries its index c; the app keeps lists of them ordered by c (see
 * sort.SortComparator, kind 1).
 */
public class b_2 {
    public int c;
}
