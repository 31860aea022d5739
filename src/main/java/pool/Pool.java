/*
 * A pool contract for objects linked through their next-poolable reference.
 */
package pool;

import nm.t_2;

public interface Pool<T extends Poolable<T>> {

    @t_2
    T acquire();

    void release(T object);

}
