package qe;

/**
 * The builder of the retained component (ActivityRetainedComponent): it takes the holder of the activity's saved
 * state before build_2 makes the component.
 */
public interface ActivityRetainedComponentBuilder {
    ActivityRetainedComponentBuilder h(managers.SavedStateHolder holder);

    dagger.hilt.android.components.ActivityRetainedComponent build_2();
}
