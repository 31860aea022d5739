/*
 * Receives either completion or failure with an integer code.
 */
package app.session;

public interface ResultListener
{
    void onComplete();

    void onError(int code);
}
