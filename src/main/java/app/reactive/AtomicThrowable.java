/*
 * AtomicReference subtype with no members of its own; it behaves as its raw parent.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicThrowable extends AtomicReference {
}
