package injection;

/**
 * A Hilt fragment that owns a component manager and hands out the generated component that
 * injects it.
 */
public interface ComponentOwner {
    Object getComponentManager();

    Object getGeneratedComponent();
}
