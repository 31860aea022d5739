/*
 * Receives either a single value or one value covering an inclusive start and end range.
 */
package app.account;

public interface ValueListener {
    void onRange(int start_inclusive, int end_inclusive, int value);
    void onValue(int value);
}
