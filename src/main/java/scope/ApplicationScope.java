package scope;

/**
 * The component that lives as long as the application: entry points installed here are filled
 * once, for the application object.
 */
public interface ApplicationScope {
}
