/*
 * Predicate subtype that redeclares test with the same generic signature.
 */
package app.reactive;

import functions.Predicate;

public interface ValuePredicate<T> extends Predicate<T> {
    @Override
    boolean test(T value);
}
