package app.inject;

/**
 * A provider of instances (see Provider2), under the name that the session and UI services use.
 */
public interface Provider<T> extends Provider2<T> {
}
