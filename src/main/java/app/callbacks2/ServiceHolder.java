package app.callbacks2;

import app.account.NameComparator;

/**
 * Only holds static fields, which stay null until assigned elsewhere.
 */
public abstract class ServiceHolder {
    public static NameComparator primary;
    public static NameComparator secondary;
    /** The comparator of the audio routes, created on first use. */
    public static NameComparator comparator;
}
