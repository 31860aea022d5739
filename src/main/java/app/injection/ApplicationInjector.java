package app.injection;

/**
 * Marks a component that belongs to the application's injection tree, so the entry points can
 * cast the component that they are handed.
 */
public interface ApplicationInjector {
}
