package af;

/**
 * A class that owns a component manager. Its generated component is the one that the manager
 * returned by H() holds.
 */
public interface d_2 extends c_2 {
    c_2 H();
}
