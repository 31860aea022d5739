/*
 * Callbacks that create pooled objects and react to acquire and release.
 */
package pool;

import nm.t_2;

public interface PoolableManager<T extends Poolable<T>> {

    @t_2
    T newInstance();

    void onAcquire(T object);

    void onRelease(T object);

}
