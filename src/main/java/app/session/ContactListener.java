/*
 * Listener for two contact events, each reporting a string and a flag.
 */
package app.session;

public interface ContactListener {
    void onNameChanged(String str, boolean z);

    void onStateChanged(String str, boolean z);
}
