/*
 * Four lifecycle calls: start, stop, flush and destroy.
 */
package audio;

public interface Lifecycle2 {

    /*
     * PUBLIC API
     */

    void flush();


    void destroy();


    void start();


    void stop();
}
