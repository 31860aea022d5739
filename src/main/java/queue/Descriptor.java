/*
 * Mutable pair of a text label and an int size, with no check on either; MessageBuffer declares a
 * Descriptor as its lookup key.
 */
package queue;

public final class Descriptor {

    public String label;

    public int size;

}
