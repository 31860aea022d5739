package le;

/**
 * A handle on a value that is made the first time get() is called and returned on every later
 * call.
 */
public interface e_2<T> {
    T get();
}
