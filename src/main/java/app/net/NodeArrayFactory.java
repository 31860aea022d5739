/*
 * Returns an Address2 array of the requested length, so UdpConnection can cast its toArray result
 * to Address2[].
 */
package app.net;

import app.ui.Address2;

import java.util.function.IntFunction;

// Array factory for Stream.toArray
public final class NodeArrayFactory
        implements IntFunction {

    @Override
    public final Object apply(int i) {
        return new Address2[i];
    }
}
