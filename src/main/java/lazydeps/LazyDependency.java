package lazydeps;

/**
 * A dependency that the feature flag supplier hands out in its mode 2, one per call; it holds no
 * state of its own.
 */
public final class LazyDependency {
}
