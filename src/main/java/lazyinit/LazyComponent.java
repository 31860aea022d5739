package lazyinit;

/**
 * A component that the feature flag supplier hands out in its mode 1, one per call; it holds no
 * state of its own.
 */
public final class LazyComponent {
}
