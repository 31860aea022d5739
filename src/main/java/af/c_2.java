package af;

/**
 * Builds and holds a generated component; g0() returns it, making it on the first call.
 */
public interface c_2 {
    Object g0();
}
