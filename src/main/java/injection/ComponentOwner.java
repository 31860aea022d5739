package injection;

/**
 * A Hilt fragment that owns a component manager and hands out the generated component that
 * injects it. Hilt's entry points (the view model factory) reach that component through
 * generatedComponent.
 */
public interface ComponentOwner extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    Object getComponentManager();

    Object getGeneratedComponent();

    @Override
    default Object generatedComponent() {
        return getGeneratedComponent();
    }
}
