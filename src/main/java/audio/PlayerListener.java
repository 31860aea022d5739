/*
 * Receives a Player's start, stop, completion and error events, each with an extra argument, and
 * returns buffers from onReadBuffer.
 */
package audio;

public interface PlayerListener {

    /*
     * METHODS
     */

    void onComplete(Player context, Object extra);


    void onStart(Player context, Object extra);


    void onStop(Player context, Object extra);

    void onError(Player context, Object extra);


    byte[] onReadBuffer(Player context, Object extra);
}
