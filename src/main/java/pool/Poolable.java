/*
 * A link that lets pooled objects chain to the next one.
 */
package pool;

public interface Poolable<T> {

    void setNextPoolable(T next);

    T getNextPoolable();

}
