/*
 * Holds a single global ContactProvider in a mutable static field, which is null until something
 * assigns it.
 */
package app.contacts;

public final class ServiceHolder {

    public static ContactProvider instance;
}
