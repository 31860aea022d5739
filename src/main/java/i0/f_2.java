package i0;

/**
 * The base of tokens that differ only by identity, such as the configuration flags.
 */
public abstract class f_2 {
    protected f_2() {
    }
}
